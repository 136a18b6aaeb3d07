/*
 * Holds an uploaded image's id, path and url, read by Gson from JSON keys of those names.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

data class UploadImageModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("path")
    val path: String = "",
    @SerializedName("url")
    val url: String = ""
) {

}
