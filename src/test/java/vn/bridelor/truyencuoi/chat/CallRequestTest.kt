package vn.bridelor.truyencuoi.chat

import android.Manifest
import android.content.Intent
import android.view.View
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileOtherUserActivity
import vn.bridelor.truyencuoi.ui.webrtcprojectforrecord.MainCallActivity

/** Job: a call request from another user's profile, and the call screen in the receiving app. */
@RunWith(RobolectricTestRunner::class)
class CallRequestTest : AppTest() {
    private val peers = ArrayList<ChatPeer>()

    @After
    fun tearDown() {
        peers.forEach { it.close() }
        SessionManager.instance.socket?.disconnect()
    }

    @Test
    fun chatButtonCallsTheUserAndTheirAppOpensTheCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        Host.prepare()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val callee = Host.signIn("Linh")
        val caller = Host.signIn("Khoa")

        // Calling: the callee's app is online and hears the request.
        val calleeApp = ChatPeer(callee, "call_to_user").online()
        peers.add(calleeApp)
        val intent = Intent(app, ProfileOtherUserActivity::class.java).putExtra("keyUserId", callee.id)
        val profile = Robolectric.buildActivity(ProfileOtherUserActivity::class.java, intent).setup().get()
        Host.waitFor { profile.findViewById<android.widget.TextView>(R.id.tvFullName).text == callee.fullName }
        Host.tap(profile.findViewById<View>(R.id.btnChat))
        val call = calleeApp.await("call_to_user")
        assertNotNull(call)
        assertEquals(caller.id, call!!.getInt("senderId"))
        assertEquals(callee.id, call.getInt("receiverId"))
        assertEquals(callee.fullName, call.getString("receiverName"))

        // Receiving: this app, logged in as the callee with home open, gets a call from the caller.
        SessionManager.instance.setSessionUser(callee)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val callerApp = ChatPeer(caller, "list_user_online").online()
        peers.add(callerApp)
        // Home says it is online as the callee: the row of online users it gets back lists it.
        assertNotNull(callerApp.awaitAny("list_user_online") { it.toString().contains("\"senderId\":\"${callee.id}\"") && it.toString().contains("\"socketId\":\"${SessionManager.instance.socket!!.id()}\"") })
        shadowOf(app).clearNextStartedActivities()
        callerApp.emit("call_to_user", JSONObject(call.toString()))
        Host.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainCallActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
