/*
 * Maps one notification record from JSON through Gson; only isRead is a var, so read state can
 * change after parsing.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * The four id fields and extra are typed Any, so Gson's default handling keeps raw JSON types,
 * such as numbers becoming Double, and can store null despite non-null declarations.
 */
data class NotificationModel(
    @SerializedName("chanel")
    val chanel: Int = 0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("extra")
    val extra: List<Any> = listOf(),
    @SerializedName("from_user_id")
    val fromUserId: Any = Any(),
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("is_read")
    var isRead: Boolean = false,
    @SerializedName("post_id")
    val postId: Any = Any(),
    @SerializedName("relate_id")
    val relateId: Any = Any(),
    @SerializedName("title")
    val title: String = "",
    @SerializedName("to_user_id")
    val toUserId: Any = Any(),
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("user_id_created")
    val userIdCreated: Int = 0
)
