/*
 * Feeds intents to MyFirebaseMessagingService through Robolectric's service controller and
 * inspects what the shadow NotificationManager then holds. A message with an id posts a
 * notification under that id, which opens ConfideDetailActivity with the id and content. A message
 * without an id posts under 0 and opens SplashActivity with the payload as JSON. A NEW_TOKEN
 * intent stores its token in DataConstantsManager. Two messages with different ids must each keep
 * their own target, and a message whose "extra" does not parse must post nothing.
 */
package vn.bridelor.truyencuoi.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.fcm.MyFirebaseMessagingService
import vn.bridelor.truyencuoi.model.NotificationModel
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.ui.activity.ConfideDetailActivity
import vn.bridelor.truyencuoi.ui.activity.SplashActivity

/** Job: a push message becomes a notification that opens the app; a new token is kept. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest : AppTest() {
    /** Delivers [intent] to the app's messaging service as the Firebase client does. */
    private fun deliver(intent: Intent) {
        // create followed by startCommand hands the intent to the service's onStartCommand, with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    private fun posted(id: Int): Notification? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The lookup gives null when nothing was posted under that id.
        return shadowOf(manager).getNotification(id)
    }

    @Test
    fun dataMessageOpensTheConfideAndANewTokenIsKept() {
        deliver(Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("id", "41").putExtra("title", "Bình luận mới").putExtra("content", "Lan đã bình luận"))

        // The "id" extra, 41, serves both as the notification id and as the confide id that the
        // tap opens.
        val notification = posted(41)!!
        assertEquals("Bình luận mới", shadowOf(notification).contentTitle)
        assertEquals("Lan đã bình luận", shadowOf(notification).contentText)
        // savedIntent is the intent wrapped by the notification's PendingIntent, so these checks
        // show what a tap would start.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ConfideDetailActivity::class.java.name, opens.component!!.className)
        assertEquals("41", opens.getStringExtra("keyConfideId"))
        assertEquals("Lan đã bình luận", opens.getStringExtra("keyContent"))

        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-2"))
        assertEquals("device-token-2", DataConstantsManager.fcmToken)
    }

    @Test
    fun messageWithoutIdOpensSplashWithThePayload() {
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Xin chào").putExtra("content", "Tin mới"))

        // Without an "id" extra the notification is looked up under 0.
        val opens = shadowOf(posted(0)!!.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        val payload = Gson().fromJson(opens.getStringExtra("DataNotification"), NotificationModel::class.java)
        assertEquals("Tin mới", payload.content)
    }

    @Test
    fun eachPushOpensItsOwnConfideAndAPayloadThatDoesNotParseShowsNothing() {
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("id", "51").putExtra("title", "Một").putExtra("content", "Thứ nhất"))
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("id", "52").putExtra("title", "Hai").putExtra("content", "Thứ hai"))
        // Both targets are read only after both deliveries, so this shows the second push did not
        // replace the first one's intent.
        assertEquals(listOf("51", "52"), listOf(51, 52).map { shadowOf(posted(it)!!.contentIntent).savedIntent.getStringExtra("keyConfideId") })

        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("id", "53").putExtra("extra", "[1]").putExtra("title", "Ba"))
        // The unparsable "extra" value must leave nothing posted under id 53.
        assertNull(posted(53))
    }
}
