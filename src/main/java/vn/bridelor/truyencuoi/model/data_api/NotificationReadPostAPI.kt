/*
 * Pairs a token with a notification id, both read-only and empty by default.
 */
package vn.bridelor.truyencuoi.model.data_api

data class NotificationReadPostAPI (val token: String = "", val notificationId: String = "")
