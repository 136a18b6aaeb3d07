/*
 * Keeps chat data in Firebase Realtime Database under three roots: user records, messages grouped
 * by chat key, and one conversation entry per user pair stored under both users' ids. A
 * conversation is opened with writeListUsersChat, which reuses the stored chat key or creates
 * entries for both sides with a new one. Messages are then written with writeChat, which also
 * copies each message as the last message into both users' entries. getListChat and
 * getListUserChat attach live listeners kept in shared fields, so the matching remove call can
 * detach them later. Results and errors reach callers through the callback interfaces.
 */
package vn.bridelor.truyencuoi.utils

import android.util.Log
import com.google.firebase.ktx.Firebase
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import vn.bridelor.truyencuoi.model.ChatModel
import vn.bridelor.truyencuoi.model.UserChatModel
import vn.bridelor.truyencuoi.model.UserModel

object ChatManager {
    private val mDatabase = Firebase.database.reference

    private val userRef = Firebase.database.getReference("list_user")
    private val listChatRef = Firebase.database.getReference("list_chat")
    private val listUserChatRef = Firebase.database.getReference("list_user_chat")

    private const val TAG = "ChatManager"

    /**
     * Prefixes build paths such as list_user_chat/USER_ID_a/OTHER_USER_ID_b, so each user's
     * conversations sit under one node, one child per other user.
     */
    private const val KEY_USER_ID = "USER_ID_"
    private const val KEY_OTHER_USER_ID = "OTHER_USER_ID_"
    private const val KEY_CHAT_ID = "CHAT_ID_"

    /**
     * Holds only the listener from the latest getListUserChat call, which is the one
     * removeListenerListUserChat detaches; a later registration replaces it.
     */
    private var listenerUserChat: ValueEventListener? = null
    /**
     * Same single slot for getListChat; a second call replaces the earlier listener in this field.
     */
    private var listenerChatDetail: ValueEventListener? = null

    /**
     * Reads the entry once from userId's side only and hands null to onSuccess when that path
     * holds no data.
     */
    private fun getUserChatByUserId(userId: String, otherUserId: String, listener: ListUserChat.Companion.EventUserChatById) {
        val dataRef = listUserChatRef.child(KEY_USER_ID + userId).child(KEY_OTHER_USER_ID + otherUserId)
        dataRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val data = dataSnapshot.getValue(UserChatModel::class.java)
                listener.onSuccess(data)
                dataRef.removeEventListener(this)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                listener.onFailed(databaseError.message.checkNull())
                dataRef.removeEventListener(this)
            }
        })
    }

    class ListUser {
        companion object {
            fun writeUser(userModel: UserModel) {
                // Writes the whole model at list_user/<id>, replacing any record with that id;
                // failures are only logged.
                userRef.child(userModel.id.toString())
                    .setValue(userModel)
                    .addOnCompleteListener {
                    }
                    .addOnFailureListener { exception: Exception ->
                        Log.d(TAG, exception.message.checkNull())
                    }
            }
        }
    }

    class ListChat {
        companion object {
            /**
             * Takes one timestamp so both sides get the same value, then reads and rewrites each
             * side separately; a side with no entry gets no last message and no new entry.
             */
            private fun updateLastMessage(chatModel: ChatModel, userId: String, otherUserId: String) {
                val timeStamp = getTimeStamp()
                val listUser1 = listUserChatRef.child(KEY_USER_ID + userId).child(KEY_OTHER_USER_ID + otherUserId)
                listUser1.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val data = dataSnapshot.getValue(object : GenericTypeIndicator<UserChatModel>() {})
                        if (data != null) {
                            data.lastMessage = chatModel
                            data.timestamp = timeStamp
                            listUser1.setValue(data)
                        }
                        listUser1.removeEventListener(this)
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        listUser1.removeEventListener(this)
                    }
                })
                // Mirror path of listUser1, with the two ids swapped.
                val listUser2 = listUserChatRef.child(KEY_USER_ID + otherUserId).child(KEY_OTHER_USER_ID + userId)
                listUser2.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val data = dataSnapshot.getValue(object : GenericTypeIndicator<UserChatModel>() {})
                        if (data != null) {
                            data.lastMessage = chatModel
                            data.timestamp = timeStamp
                            listUser2.setValue(data)
                        }
                        listUser2.removeEventListener(this)
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        listUser2.removeEventListener(this)
                    }
                })
            }

            /**
             * Generates the message key client-side, writes the message under
             * list_chat/<keyChat>/<key>, then updates both last messages without waiting for the
             * message write to finish.
             */
            fun writeChat(chatModel: ChatModel, userId: String, otherUserId: String) {
                val keyChild = listChatRef.child(chatModel.keyChat).push().key
                // The key is stored in the model before writing, so the saved message carries its
                // own key.
                chatModel.key = keyChild.checkNull()
                listChatRef.child(chatModel.keyChat)
                    .child(chatModel.key)
                    .setValue(chatModel)

                updateLastMessage(chatModel, userId, otherUserId)
            }

            /**
             * Needs chatModel.key already set, as writeChat or getListChat leave it; replaces the
             * whole message at that path.
             */
            fun updateChat(chatModel: ChatModel) {
                listChatRef.child(chatModel.keyChat).child(chatModel.key).setValue(chatModel)
            }

            /**
             * The listener fires when attached and again on each change under the chat, delivering
             * the full list each time rather than only the new messages.
             */
            fun getListChat(keyChat: String, listener: EventListChat) {
                listenerChatDetail = object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val list = mutableListOf<ChatModel>()
                        for (messageSnapshot in dataSnapshot.children) {
                            val data = messageSnapshot.getValue(object : GenericTypeIndicator<ChatModel>() {})
                            if (data != null) {
                                // Copies the node key into the model so a later updateChat writes
                                // back to the same path.
                                data.key = messageSnapshot.key.checkNull()
                                list.add(data)
                            }
                        }
                        // The query gives ascending created_at order; reversing puts the newest
                        // message first.
                        list.reverse()
                        listener.onSuccess(list)
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.d(TAG, databaseError.message.checkNull())
                        listener.onFailed(databaseError.message)
                    }
                }

                val query = listChatRef.child(keyChat).orderByChild("created_at")

                query.addValueEventListener(listenerChatDetail!!)
            }

            /**
             * Does nothing if getListChat was never called; the field is not cleared afterwards.
             */
            fun removeListenerChatConfide(keyChat: String) {
                if (listenerChatDetail != null) {
                    listChatRef.child(keyChat).removeEventListener(listenerChatDetail!!)
                }
            }
        }
    }

    class ListUserChat {
        companion object {
            /**
             * Acts only for a user chat with exactly two members; in any other case nothing is
             * written and the listener is never called. Example: members [A, B] makes it look up
             * USER_ID_A/OTHER_USER_ID_B and return its keyChat if it exists, or create both
             * entries if not.
             */
            fun writeListUsersChat(userChatModel: UserChatModel, isChatUser: Boolean = true, listener: EventWriteListUserChat) {
                userChatModel.isChatUser = isChatUser
                if (isChatUser && userChatModel.listMember.size == 2) {
                    val userId = userChatModel.listMember[0].userId
                    val otherUserId = userChatModel.listMember[1].userId

                    getUserChatByUserId(userId, otherUserId, object : EventUserChatById {
                        override fun onSuccess(data: UserChatModel?) {
                            if (data != null) {
                                listener.onSuccess(data.keyChat)
                            } else {
                                createListUserChat(userChatModel, listener)
                            }
                        }

                        override fun onFailed(message: String) {
                            listener.onFailed(message)
                        }
                    })
                }
            }

            // Writes the chat entry for both members, the second one with the member list reversed.
            private fun createListUserChat(userChatModel: UserChatModel, listener: EventWriteListUserChat) {
                val userId = userChatModel.listMember[0].userId
                val otherUserId = userChatModel.listMember[1].userId

                // push().key only generates a unique key locally; nothing is written under
                // list_chat here.
                val keyChat = listChatRef.push().key.checkNull()
                userChatModel.keyChat = keyChat
                // Only this first write reports to the listener, so onSuccess gives the new key
                // once A's side is stored.
                listUserChatRef.child(KEY_USER_ID + userId).child(KEY_OTHER_USER_ID + otherUserId).setValue(userChatModel)
                    .addOnFailureListener { exception ->
                        listener.onFailed(exception.message.checkNull())
                    }.addOnSuccessListener {
                        listener.onSuccess(keyChat)
                    }

                // Reverses the caller's own model, so B's copy lists B first: [A, B] becomes [B,
                // A] under USER_ID_B/OTHER_USER_ID_A. The outcome of this second write is not
                // reported.
                userChatModel.listMember = userChatModel.listMember.reversed()
                listUserChatRef.child(KEY_USER_ID + otherUserId).child(KEY_OTHER_USER_ID + userId).setValue(userChatModel)
            }

            /**
             * Children are read in Firebase's default key order and then reversed, so the list
             * comes out in descending key order, not sorted by timestamp.
             */
            fun getListUserChat(userId: String, listener: EventListUserChat) {
                listenerUserChat = object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val list = mutableListOf<UserChatModel>()
                        for (userChatSnapshot in dataSnapshot.children) {
                            val data = userChatSnapshot.getValue(object : GenericTypeIndicator<UserChatModel>() {})
                            if (data != null) {
                                list.add(data)
                            }
                        }
                        list.reverse()
                        listener.onSuccess(list)
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.d(TAG, databaseError.message.checkNull())
                        listener.onFailed(databaseError.message)
                    }
                }
                // Listens on the whole node of this user, so a change to any of the user's
                // conversations delivers the full list again.
                listUserChatRef.child(KEY_USER_ID + userId).addValueEventListener(listenerUserChat!!)
            }

            /**
             * Detaches only the listener in the shared field; userId must match the one used when
             * it was attached.
             */
            fun removeListenerListUserChat(userId: String) {
                if (listenerUserChat != null) {
                    listUserChatRef.child(KEY_USER_ID + userId).removeEventListener(listenerUserChat!!)
                }
            }

            /**
             * Callback for getUserChatByUserId; a null onSuccess argument means no entry exists
             * for that pair yet.
             */
            interface EventUserChatById {
                fun onSuccess(data: UserChatModel?)
                fun onFailed(message: String)
            }
        }
    }

    /**
     * Receives the full conversation list of one user on every change, or the database error
     * message.
     */
    interface EventListUserChat {
        fun onSuccess(listData: List<UserChatModel>)

        fun onFailed(message: String)
    }

    /**
     * onSuccess gives the chat key to use with writeChat and getListChat, either the stored one or
     * a newly generated one.
     */
    interface EventWriteListUserChat {
        fun onSuccess(keyChat: String)

        fun onFailed(message: String)
    }

    /**
     * Receives all messages of one chat, newest first, on every change under that chat.
     */
    interface EventListChat {
        fun onSuccess(listData: List<ChatModel>)

        fun onFailed(message: String)
    }
}
