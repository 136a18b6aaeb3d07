package vn.pelnovia.simple1.network.utils_network

import com.google.gson.annotations.SerializedName

/**
 * Gson reads "data". Callers read it as present; when the field is absent it is still null at run
 * time.
 */
data class ServiceResponse<T>(
    @SerializedName("data") val data: T
) : BaseApiResponse()
