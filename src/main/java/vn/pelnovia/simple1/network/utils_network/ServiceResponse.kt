package vn.pelnovia.simple1.network.utils_network

import com.google.gson.annotations.SerializedName

/**
 * Gson reads "data"; it stays null when the field is absent.
 */
data class ServiceResponse<T>(
    @SerializedName("data") val data: T?
) : BaseApiResponse()
