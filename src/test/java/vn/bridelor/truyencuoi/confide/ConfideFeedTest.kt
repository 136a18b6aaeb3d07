/*
 * Robolectric tests drive the home tab's confide feed and the full confide list, and compare what
 * the list adapters hold with what Server reads back through the same repository. Each test calls
 * Host.prepare before building an activity. It then polls with Host.waitFor, because the lists
 * fill only after their loads finish. Refreshes go through pull, rows are laid out with row and
 * taps go through tap, all from Confides.kt. A started detail screen is read from the Robolectric
 * shadow rather than launched.
 */
package vn.bridelor.truyencuoi.confide

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Confide
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.ui.activity.ConfideDetailActivity
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.ListConfideActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabHomeFragment

/** Jobs 18 and 19: the home confide feed and the full list of confide posts. */
@RunWith(RobolectricTestRunner::class)
class ConfideFeedTest : AppTest() {
    /**
     * Reads titles from the adapter's listData, so it checks the data the list holds, including
     * rows not laid out yet, not the text on screen.
     */
    private fun titles(list: RecyclerView) = (list.adapter as Adapter_RCV_Confide).listData.map { it.title }

    @Test
    fun homeFeedShowsBannersHotPostsWithDotsAndRecentPostsRefreshesAndOpensAPost() {
        Host.prepare()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
        val view = tab.requireView()
        val banners = view.findViewById<ViewPager2>(R.id.viewPagerBanner)
        val hot = view.findViewById<ViewPager2>(R.id.viewPagerHotConfide)
        val recent = view.findViewById<RecyclerView>(R.id.rcvConfidedRecently)
        // The three sections fill from separate requests, so the test polls until each adapter has
        // at least one item before it compares any of them.
        Host.waitFor { banners.adapter!!.itemCount > 0 && hot.adapter!!.itemCount > 0 && recent.adapter!!.itemCount > 0 }

        // Banner and hot counts are compared with Server's own reads, so the test holds for
        // whatever data the API already has.
        assertEquals(Server.bannerCount(), banners.adapter!!.itemCount)
        val hotOnServer = Server.hotPosts()
        assertEquals(hotOnServer.size, hot.adapter!!.itemCount)
        // The indicator's first child is the LinearLayout that holds one dot per page, so its
        // child count must equal the number of hot posts: for example, 15 hot posts give 15 dots.
        val dots = view.findViewById<DotsIndicator>(R.id.dotsIndicatorHotConfide).getChildAt(0) as LinearLayout
        assertEquals(hotOnServer.size, dots.childCount)
        // Server.posts() asks for page 1 with 30 items, so the home tab must show exactly the
        // first page, in server order.
        assertEquals(Server.posts().map { it.title }, titles(recent))

        // A post written meanwhile shows on top after a pull, and the list starts again at page 1.
        val id = Server.post(Server.account(), "Bài mới trên trang chủ")
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).pull()
        // Polls on the first title rather than the count, because the count can stay the same when
        // a new post pushes the last one off page 1.
        Host.waitFor { titles(recent).firstOrNull() == "Bài mới trên trang chủ" }
        // Equality with page 1 also proves the refresh replaced the old rows; appending would
        // leave more items than page 1 holds.
        assertEquals(Server.posts().map { it.title }, titles(recent))

        // row lays the list out so that row 0's view holder exists; its title view must show the
        // new post.
        recent.row(0).findViewById<TextView>(R.id.tvTitle).let { assertEquals("Bài mới trên trang chủ", it.text.toString()) }
        recent.row(0).findViewById<View>(R.id.llItemAdapterLayout).tap()
        // Robolectric records the started ConfideDetailActivity instead of launching it, so the
        // intent is read from the shadow.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ConfideDetailActivity::class.java.name, opened.component!!.className)
        // The id travels as a String extra, hence the toString on the Int that Server.post
        // returned; keyContent carries Server.post's default content, which is built from the
        // title.
        assertEquals(id.toString(), opened.getStringExtra("keyConfideId"))
        assertEquals("Nội dung của Bài mới trên trang chủ", opened.getStringExtra("keyContent"))
    }

    @Test
    fun aLoginOnTheOpenHomeListsEachPostOnceAndOneAdBannerShows() {
        Host.prepare()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val view = home.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single().requireView()
        val recent = view.findViewById<RecyclerView>(R.id.rcvConfidedRecently)
        Host.waitFor { recent.adapter!!.itemCount > 0 }
        // Before any login, the ad container holds exactly one child view.
        assertEquals(1, view.findViewById<ViewGroup>(R.id.rl_ads).childCount)

        Host.signIn("Khoa")
        // The event and the pull both reach the open tab, and the assert below requires that
        // together they leave each post listed once.
        EventBus.getDefault().post(EventBusModel("EventLoginSuccess"))
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).pull()
        Host.waitFor { titles(recent).isNotEmpty() }
        // The list must equal the server's first page, so a second load appended on top would show
        // duplicates and fail here.
        assertEquals(Server.posts().map { it.title }, titles(recent))
    }

    @Test
    fun fullListLoadsTheNextPageAsItScrollsAndARefreshStartsAgainAtPageOne() {
        val token = Server.account()
        // Writes posts until the server has at least 40, so page 2 of 30 holds at least 10;
        // nanoTime keeps each title distinct.
        while (Server.posts(limit = 1000).size < 40) Server.post(token, "Tâm sự số ${System.nanoTime()}")
        Host.prepare()
        val screen = Robolectric.buildActivity(ListConfideActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Host.waitFor { list.adapter!!.itemCount > 0 }
        // At start only the first page, 30 titles, is loaded.
        assertEquals(Server.posts(1).map { it.title }, titles(list))

        // Laying out position 29, the last row of page 1, is what brings the next page in.
        list.row(29)
        Host.waitFor { list.adapter!!.itemCount > 30 }
        // Pages are appended in order: the 30 titles of page 1, then page 2's.
        assertEquals(Server.posts(1).map { it.title } + Server.posts(2).map { it.title }, titles(list))

        val newest = "Mới nhất ${System.nanoTime()}"
        Server.post(token, newest)
        screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).pull()
        Host.waitFor { titles(list).firstOrNull() == newest }
        // After the refresh only page 1 remains, so the rows from page 2 are dropped.
        assertEquals(Server.posts(1).map { it.title }, titles(list))
        // pull set isRefreshing to true, so false here means the screen cleared the spinner when
        // the reload finished.
        assertTrue(!screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
    }
}
