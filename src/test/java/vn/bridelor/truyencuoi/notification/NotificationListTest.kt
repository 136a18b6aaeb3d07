/*
 * Tests the notification list reached through HomeActivity's fourth menu tab, the chat tab, whose
 * button carries the unread counter. The first test makes 31 notifications by commenting 31 times
 * on the signed-in user's new confide. It checks the badge, a first page of 30 and a second page
 * loaded by scrolling. It then taps the newest unread item and checks that
 * NotificationDetailActivity opens and that both the badge and the server's unread count drop to
 * 30. The second test detaches and reattaches the list fragment and checks that its adapter still
 * holds just two items. tearDown disconnects the session's socket after each test.
 */
package vn.bridelor.truyencuoi.notification

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.model.NotificationModel
import vn.bridelor.truyencuoi.model.data_api.DataAddCommentPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataAddConfidePostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.NotificationDetailActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabChatFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabNotificationFragment

/**
 * Job: the notification list under the home tab titled "thong_bao", which carries the unread
 * badge: pages of notifications, and an unread one tapped is marked read and opened.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationListTest : AppTest() {
    @After
    fun tearDown() {
        // The socket may never have been created, hence the safe call.
        SessionManager.instance.socket?.disconnect()
    }

    @Test
    fun pagesOfNotificationsAndAnUnreadOneOpensReadWithTheBadgeDown() {
        Host.prepare()
        val me = Host.signIn("Hanh")
        // 31 comments on my confide: 31 notifications, one more than a page of 30.
        runBlocking {
            val added = RepositoryManager.News.postAddConfide(DataAddConfidePostAPI(token = me.token, title = "Chuyện buồn", content = "Hôm nay..."))
            // The confide reply's data is read as a map; the id goes through Number because it may
            // arrive as any numeric type.
            val postId = ((added.data as Map<*, *>)["id"] as Number).toInt()
            repeat(31) {
                // The comments carry a name but no token; each one adds a notification for the
                // confide's owner, giving 31 unread.
                RepositoryManager.Comment.postAddComment(DataAddCommentPostAPI(newsId = postId.toString(), aName = "Bạn $it", content = "Cố lên $it"))
            }
        }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabFour = home.findViewById<View>(R.id.btnTabFour)
        val badge = tabFour.findViewById<TextView>(R.id.tvCounter)
        // The badge is filled from the server asynchronously, so the test waits for it.
        Host.waitFor { badge.text == "31" }
        assertEquals("31", badge.text)

        Host.tap(tabFour)
        // The fourth button maps to index 3 of the view pager.
        assertEquals(3, home.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val chatTab = home.supportFragmentManager.fragments.filterIsInstance<TabChatFragment>().single()
        // The notification list lives inside the chat tab and is shown by tapping its bell image.
        Host.tap(chatTab.imgNotification)
        assertEquals(View.VISIBLE, chatTab.layoutNotification.visibility)
        val list = chatTab.childFragmentManager.fragments.filterIsInstance<TabNotificationFragment>().single()
        Host.waitFor { list.adapterNotification.itemCount == 30 }
        assertEquals(30, list.adapterNotification.itemCount)

        // Scrolling to the end of the first page loads the second.
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to the last row of the first page should trigger the next page. idleFor
        // advances the main looper by 100 ms so the posted scroll work runs.
        rows.scrollToPosition(29)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Host.waitFor { list.adapterNotification.itemCount == 31 }
        assertEquals(31, list.adapterNotification.itemCount)

        rows.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Row 0 holds the newest notification, which must still be unread before the tap.
        val newest = list.adapterNotification.listData[0]
        assertTrue(!newest.isRead)
        Host.tap(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutConfide))

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(NotificationDetailActivity::class.java.name, opened.component!!.className)
        // The detail screen receives the notification as JSON, and its id must be the tapped one.
        val shown = Gson().fromJson(opened.getStringExtra("keyDataNotification"), NotificationModel::class.java)
        assertEquals(newest.id, shown.id)
        Host.waitFor { badge.text == "30" }
        assertEquals("30", badge.text)
        // The server's own counter confirms that the tap marked exactly one notification read.
        val unread = runBlocking { RepositoryManager.Notification.getCounterNotification(me.token).data.counter }
        assertEquals(30, unread)
    }

    @Test
    fun aRecreatedListViewShowsEachNotificationOnce() {
        Host.prepare()
        val me = Host.signIn("Quynh")
        runBlocking {
            val added = RepositoryManager.News.postAddConfide(DataAddConfidePostAPI(token = me.token, title = "Hỏi", content = "Ai biết..."))
            val postId = ((added.data as Map<*, *>)["id"] as Number).toInt()
            repeat(2) { RepositoryManager.Comment.postAddComment(DataAddCommentPostAPI(newsId = postId.toString(), aName = "B", content = "Đây $it")) }
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Host.tap(home.findViewById(R.id.btnTabFour))
        val chatTab = home.supportFragmentManager.fragments.filterIsInstance<TabChatFragment>().single()
        Host.tap(chatTab.imgNotification)
        val list = chatTab.childFragmentManager.fragments.filterIsInstance<TabNotificationFragment>().single()
        Host.waitFor { list.adapterNotification.itemCount == 2 }

        // Its view goes and comes back while the fragment stays, as when the user returns to it.
        chatTab.childFragmentManager.beginTransaction().detach(list).commitNow()
        chatTab.childFragmentManager.beginTransaction().attach(list).commitNow()
        // This wait gives any reload after reattaching time to add rows; the list must still hold
        // just the two.
        Host.waitFor(2) { list.adapterNotification.itemCount > 2 }
        assertEquals(2, list.adapterNotification.itemCount)
    }
}
