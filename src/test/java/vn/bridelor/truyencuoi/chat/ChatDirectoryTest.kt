/*
 * Drives a login through LoginActivity and checks two results in the Realtime Database flow: the
 * user's record lands under list_user/<id>, and a chat that another user writes with
 * ChatManager.ListUserChat reaches the DataChatManager.dataListUserChat list kept while
 * HomeActivity is already open. stored reads one path and blocks until the answer comes, so the
 * assertions can check it. tearDown disconnects the app's session socket after each test.
 */
package vn.bridelor.truyencuoi.chat

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.account.Accounts
import vn.bridelor.truyencuoi.model.MemberChatModel
import vn.bridelor.truyencuoi.model.UserChatModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.pref.DataChatManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.utils.ChatManager

/** Job: the chat directory in the Realtime Database, written at login and followed by home. */
@RunWith(RobolectricTestRunner::class)
class ChatDirectoryTest : AppTest() {
    @After
    fun tearDown() {
        // The socket lives on the SessionManager singleton, so without this it would stay
        // connected into the next test.
        SessionManager.instance.socket?.disconnect()
    }

    /**
     * Reads the value at path once and blocks on Host.waitFor until the listener has answered
     * either way; returns null when the read is cancelled or there is no data to map to a
     * UserModel.
     */
    private fun stored(path: String): UserModel? {
        var user: UserModel? = null
        var read = false
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                user = snapshot.getValue(UserModel::class.java)
                read = true
            }

            override fun onCancelled(error: DatabaseError) {
                read = true
            }
        })
        Host.waitFor { read }
        return user
    }

    @Test
    fun loginWritesTheUserAndHomeFollowsTheirChats() {
        Host.prepare()
        val other = Host.signIn("Vy")
        val me = Host.signIn("Long")
        // Clearing the session makes HomeActivity start logged out, so the login below goes
        // through the screen while home is already open.
        SessionManager.instance.clearSessionUser()
        Robolectric.buildActivity(HomeActivity::class.java).setup()

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.username).setText(me.phone)
        login.findViewById<EditText>(R.id.password).setText("secret1")
        login.findViewById<CheckBox>(R.id.cbTermsOfUseRegister).isChecked = true
        Host.tap(login.findViewById<View>(R.id.loginbtn))
        Host.waitFor { login.isFinishing }
        assertTrue(login.isFinishing)
        assertEquals(me.fullName, stored("list_user/${me.id}")?.fullName)

        // The other user opens a chat with me: their app writes the pair to the directory.
        val chat = UserChatModel(
            name = other.fullName,
            userIdCreated = other.id.toString(),
            listMember = listOf(
                MemberChatModel(other.id.toString(), other.fullName),
                MemberChatModel(me.id.toString(), me.fullName)
            )
        )
        // Stays empty until onSuccess hands over the new key; onFailed leaves it empty, so the
        // wait condition below stays false on a failed write.
        var keyChat = ""
        ChatManager.ListUserChat.writeListUsersChat(chat, true, object : ChatManager.EventWriteListUserChat {
            override fun onSuccess(keyChat1: String) {
                keyChat = keyChat1
            }

            override fun onFailed(message: String) {}
        })
        // Both parts are needed: the key alone only says the write finished, not that home's copy
        // of the directory has picked the chat up.
        Host.waitFor { keyChat.isNotEmpty() && DataChatManager.dataListUserChat.any { it.keyChat == keyChat } }
        val mine = DataChatManager.dataListUserChat.single { it.keyChat == keyChat }
        // The chat was built with the other user listed first, yet the entry kept for me lists my
        // own id first.
        assertEquals(listOf(me.id.toString(), other.id.toString()), mine.listMember.map { it.userId })
    }
}
