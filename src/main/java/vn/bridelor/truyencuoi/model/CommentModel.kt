/*
 * Holds one comment record parsed by Gson, mapping each snake_case JSON key to a camelCase
 * property; any key missing from the JSON keeps its empty-string or zero default.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

data class CommentModel(
    @SerializedName("a_name")
    val aName: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("device_id")
    val deviceId: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("news_id")
    val newsId: Int = 0,
    @SerializedName("updated_at")
    val updatedAt: String = "",
    @SerializedName("user_id")
    val userId: Int = 0
)
