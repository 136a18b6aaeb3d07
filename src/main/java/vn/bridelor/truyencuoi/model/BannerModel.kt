/*
 * Maps one banner's snake_case JSON keys onto Kotlin properties for Gson.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON stay empty or zero.
 */
data class BannerModel(
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("full_path")
    val fullPath: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("image_id")
    val imageId: Int = 0,
    @SerializedName("image_path")
    val imagePath: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = "",
    @SerializedName("url")
    val url: String = "")
