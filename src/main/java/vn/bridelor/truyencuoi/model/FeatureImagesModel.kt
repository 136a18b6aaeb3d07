package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * One featured photo of a user profile.
 */
data class FeatureImagesModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("full_path")
    val fullPath: String = ""
)
