/*
 * Describes a chat member by user id, name and avatar string.
 */
package vn.bridelor.truyencuoi.model

data class MemberChatModel(
    val userId: String = "",
    val userName: String = "",
    val avatarUser: String = "",
)
