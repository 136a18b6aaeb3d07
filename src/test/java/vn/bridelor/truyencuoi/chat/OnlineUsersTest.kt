/*
 * Checks home's online-users row against a ChatPeer that connects as a second user. The row must
 * list both users, open the peer's profile on tap, and drop the peer once it disconnects. A
 * create-room-new from the peer must turn into a notification bubble that opens DemoChatActivity,
 * and after a logout the row must ignore newcomers. tearDown closes the peer and the session
 * socket after each test.
 */
package vn.bridelor.truyencuoi.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.DemoChatActivity
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileOtherUserActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabHomeFragment

/** Jobs: the online-users row on home, and another user's chat invitation shown as a bubble. */
@RunWith(RobolectricTestRunner::class)
class OnlineUsersTest : AppTest() {
    /**
     * Set by each test once it connects the other user; stays null when a test never made one,
     * which the safe call in tearDown allows.
     */
    private var peer: ChatPeer? = null

    @After
    fun tearDown() {
        peer?.close()
        SessionManager.instance.socket?.disconnect()
    }

    /**
     * Idles the main looper so the pager's fragments are attached before the TabHomeFragment is
     * looked up; single throws if there is none or more than one.
     */
    private fun openHome(): TabHomeFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
    }

    /**
     * Online entries carry senderId as a string, so the int id is turned into one before
     * comparing.
     */
    private fun TabHomeFragment.online(userId: Int) =
        adapterUserOnline.listData.any { it.senderId == userId.toString() }

    @Test
    fun rowListsConnectedUsersDropsLeaversAndOpensProfile() {
        Host.prepare()
        val other = Host.signIn("Lan")
        val me = Host.signIn("Minh")
        val tab = openHome()

        peer = ChatPeer(other).online()
        // Waits for my own entry too, since the home screen announces me as well as the peer.
        Host.waitFor { tab.online(other.id) && tab.online(me.id) }
        assertTrue(tab.online(other.id))

        val row = tab.adapterUserOnline.listData.indexOfFirst { it.senderId == other.id.toString() }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rcvFindingGirlfriend)
        // The row is idled, scrolled to and idled again so its holder is laid out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // below would then fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.scrollToPosition(row)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Host.tap(list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.itemRoot))
        val opened = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(ProfileOtherUserActivity::class.java.name, opened.component!!.className)
        // keyUserId is read as an int with 0 as default, so a missing extra fails against the
        // peer's id.
        assertEquals(other.id, opened.getIntExtra("keyUserId", 0))

        // Closing the peer's socket is what makes the other user leave; my own entry must stay.
        peer!!.close()
        Host.waitFor { !tab.online(other.id) }
        assertTrue(!tab.online(other.id) && tab.online(me.id))
    }

    @Test
    fun invitationShowsBubbleThatOpensRoomChat() {
        Host.prepare()
        val other = Host.signIn("Hoa")
        val me = Host.signIn("Tuan")
        val tab = openHome()
        peer = ChatPeer(other).online()
        Host.waitFor { tab.online(me.id) && tab.online(other.id) }

        // The other user opens the room with me in DemoChatActivity; I am not in it yet.
        peer!!.emit("create-room-new", ChatPeer.room(other.id, me.id))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Host.waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        // single also asserts that exactly one notification was posted.
        val bubble = shadowOf(manager).allNotifications.single().bubbleMetadata
        assertNotNull(bubble)
        // The bubble's PendingIntent is unwrapped through its shadow to the Intent it would start.
        val target = shadowOf(bubble!!.intent).savedIntent
        assertEquals(DemoChatActivity::class.java.name, target.component!!.className)
        // keyChatOnline holds the inviter's online entry as JSON text, and its senderId must be
        // the peer's id.
        assertEquals(other.id.toString(), JSONObject(target.getStringExtra("keyChatOnline")!!).getString("senderId"))
    }

    @Test
    fun afterALogoutTheRowHearsNoMoreArrivals() {
        Host.prepare()
        val late = Host.signIn("Vy")
        val me = Host.signIn("Nam")
        val tab = openHome()
        Host.waitFor { tab.online(me.id) }

        SessionManager.instance.clearSessionUser()
        // Logout is announced on EventBus after the session is cleared, and the row is expected to
        // be hidden at once.
        EventBus.getDefault().post(EventBusModel("EventLogoutSuccess"))
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.rl_user_online).visibility)
        peer = ChatPeer(late).online()
        // This wait is expected to run out: the assert after it checks that the late user never
        // showed up.
        Host.waitFor(2) { tab.online(late.id) }
        assertFalse(tab.online(late.id))
    }
}
