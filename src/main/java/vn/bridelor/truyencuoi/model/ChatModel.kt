package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor for this class.
 */
data class ChatModel(
    var key : String ="",
    var message : String="",
    var room: String = "",
    // A message sent with "user-chat-new" (DemoChatActivity) names these fields userIdCreated,
    // userNameCreated, avatarUserCreated and timestamp; replies are read under either name.
    @SerializedName(value = "senderId", alternate = ["userIdCreated"])
    val senderId: Int = 0,
    @SerializedName(value = "senderName", alternate = ["userNameCreated"])
    val senderName: String = "",
    val receiverId: Int = 0,
    var receiverName:  String = "",
    @SerializedName(value = "avatar_src", alternate = ["avatarUserCreated"])
    var avatar_src:  String = "",
    var link_url:  String = "",
    val keyChat:  String = "",
    @SerializedName(value = "created_at", alternate = ["timestamp"])
    var created_at:  String = "",
    var status_read: Int = 0,
    var types:  Int = 0,
    var isEdit: Boolean = false,
    var isRemove: Boolean = false
)
