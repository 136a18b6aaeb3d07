/*
 * Holds one chat message with its room, sender, receiver, avatar, link, read status, type, and
 * edit and remove flags.
 */
package vn.bridelor.truyencuoi.model.data_api

/**
 * Only the var properties can change after construction; the sender and receiver ids, sender name
 * and keyChat stay fixed.
 */
data class ChatModelAPI(
        var key: String = "",
        var message: String = "",
        var room: String = "",
        val senderId : Int = 0,
        val senderName : String = "",
        val receiverId : Int = 0,
        var receiverName : String = "",
        var avatar_src : String = "",
        var link_url : String = "",
        val keyChat : String = "",
        var created_at : String = "",
        var status_read : Int = 0,
        var types : Int = 0,
        var isEdit : Boolean = false,
        var isRemove : Boolean  = false

)
