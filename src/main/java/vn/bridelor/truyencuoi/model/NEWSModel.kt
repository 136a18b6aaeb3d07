/*
 * Maps one news item from JSON through Gson, with each SerializedName giving the snake_case key
 * for its camelCase property.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * call, leaving these defaults in any field absent from the JSON.
 */
data class NEWSModel(
    @SerializedName("content")
    val content: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("file_path")
    val filePath: String = "",
    @SerializedName("full_path")
    val fullPath: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("image_id")
    val imageId: Int = 0,
    @SerializedName("link_ytb")
    val linkYtb: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = "",
    @SerializedName("slug")
    val slug: String = "",
)
