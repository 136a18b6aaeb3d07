/*
 * Base for API responses, with Gson filling the code and message fields from JSON.
 */
package vn.pelnovia.simple1.network.utils_network

import com.google.gson.annotations.SerializedName

abstract class BaseApiResponse {
    @Suppress("UNUSED")
    @SerializedName("code")
    var code: Int = 0
        private set

    @Suppress("UNUSED")
    @SerializedName("message")
    val message: String = ""
}
