/*
 * Keeps one process-wide, in-memory list of chat users that callers read and replace.
 */
package vn.bridelor.truyencuoi.pref

import vn.bridelor.truyencuoi.model.UserChatModel

object DataChatManager {
    private val listUserChat = ArrayList<UserChatModel>()
    @JvmName("getDataListUserChatFn")
    fun getDataListUserChat(): List<UserChatModel> {
        // Hands out the backing list itself, so a later set changes what earlier readers hold.
        return listUserChat
    }

    @JvmName("setDataListUserChatFn")
    fun setDataListUserChat(data: List<UserChatModel>) {
        listUserChat.clear()
        listUserChat.addAll(data)
    }

    // Property form of getDataListUserChat()/setDataListUserChat().
    var dataListUserChat: List<UserChatModel>
        get() = getDataListUserChat()
        set(data) = setDataListUserChat(data)
}
