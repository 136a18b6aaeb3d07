/*
 * Wraps a single integer read from the JSON key counter, defaulting to zero.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

data class CounterNotificationModel(
    @SerializedName("counter")
    val counter: Int = 0
)
