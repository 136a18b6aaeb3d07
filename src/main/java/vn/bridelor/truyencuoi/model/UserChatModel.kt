/*
 * Chat entry with its member list and last message; only name and userIdCreated are read-only.
 */
package vn.bridelor.truyencuoi.model

data class UserChatModel(
    var keyChat : String = "",
    val name: String = "",
    val userIdCreated: String ="",
    var timestamp: String = "",
    var createAt: String ="",
    var isChatUser: Boolean = true,
    var listMember:List<MemberChatModel> = emptyList(),
    var lastMessage: ChatModel = ChatModel(),
) {

}
