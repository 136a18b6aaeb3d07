/*
 * Carries login credentials, device details and location for a request.
 */
package vn.bridelor.truyencuoi.model.data_api

/**
 * Every field defaults to empty, so callers set only what their sign-in path needs.
 */
data class DataLoginPostAPI(
        var googleAuthCode: String = "",
        var fbAccessToken: String = "",
        var deviceCode: String = "",
        var deviceOS: String = "",
        var fcmToken: String = "",
        var latitude: String = "",
        var longitude: String = "",
        var phone: String = "",
        var password: String = "",
        var full_name: String = ""

)
