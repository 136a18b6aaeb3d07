package vn.bridelor.truyencuoi.chat

import android.content.Intent
import android.widget.EditText
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.DemoChatActivity

/**
 * Job: room chat in DemoChatActivity over SessionManager's socket. This is also issue 3's test
 * that a chat message sent by one client reaches another through the app's own socket code.
 */
@RunWith(RobolectricTestRunner::class)
class RoomChatTest : AppTest() {
    private var peer: ChatPeer? = null

    @After
    fun tearDown() {
        peer?.close()
        SessionManager.instance.socket?.disconnect()
    }

    @Test
    fun messageReachesTheOtherUserAndTheReplyShowsAfterIt() {
        Host.prepare()
        val other = Host.signIn("Mai")
        val me = Host.signIn("Nam")
        val room = ChatPeer.room(other.id, me.id)
        peer = ChatPeer(other, "user-reply-chat", "list_user_online").online()
        assertNotNull(peer!!.awaitAny("list_user_online"))
        // The other user is in the room (their DemoChatActivity said create-room-new); their next
        // online entry coming back tells that the server has handled it.
        peer!!.heard.clear()
        peer!!.emit("create-room-new", room)
        peer!!.online()
        assertNotNull(peer!!.awaitAny("list_user_online"))

        // Opened as the invitation bubble opens it, with the inviter's online entry.
        val invitation = JSONObject().put("senderId", other.id.toString()).put("full_name", other.fullName)
        val intent = Intent(RuntimeEnvironment.getApplication(), DemoChatActivity::class.java)
            .putExtra("keyChatOnline", invitation.toString())
        val screen = Robolectric.buildActivity(DemoChatActivity::class.java, intent).setup()
        val chat = screen.get()

        chat.findViewById<EditText>(R.id.edtContent).setText("  chào bạn ")
        Host.tap(chat.findViewById<android.view.View>(R.id.imgSend))
        val received = peer!!.await("user-reply-chat") { it.optString("message") == "chào bạn" }
        assertNotNull(received)
        assertEquals(me.id.toString(), received!!.getString("userIdCreated"))

        fun reply(message: String) = peer!!.emit("user-chat-new", JSONObject().apply {
            put("userNameCreated", other.fullName)
            put("key", "")
            put("apiKey", "YOUR_API_KEY")
            put("avatarUserCreated", "")
            put("message", message)
            put("userIdCreated", other.id.toString())
            put("timestamp", (System.currentTimeMillis() / 1000).toString())
        })
        reply("chào Nam")
        Host.waitFor { chat.adapterChat.itemCount == 2 }

        // Newest first: the reply at position 0, below it my message.
        val shown = chat.adapterChat.listData
        assertEquals(listOf("chào Nam", "chào bạn"), shown.map { it.message })
        assertEquals(listOf(other.id, me.id), shown.map { it.senderId })
        assertEquals(other.fullName, shown[0].senderName)

        // A closed chat screen hears nothing more on the shared socket.
        screen.pause().stop().destroy()
        reply("còn đó không?")
        Host.waitFor(2) { chat.adapterChat.itemCount > 2 }
        assertEquals(2, chat.adapterChat.itemCount)
    }
}
