/*
 * Tests the news and videos tab of HomeVNActivity against the shared test server. It covers the
 * first-page lists and pull-to-refresh, an article opening in WebViewActivity, a video opening
 * through an ACTION_VIEW intent, and the see-more lists that load page after page as they scroll.
 * Expected content is read straight from the server through serverPage, serverItems and serverAll,
 * so the checks follow whatever the server holds rather than fixed data. Each test reaches the tab
 * through openNewsTab. Screens started by taps are built by Robolectric from the intent the shadow
 * activity recorded.
 */
package vn.bridelor.truyencuoi.news

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.count
import vn.bridelor.truyencuoi.row
import vn.bridelor.truyencuoi.scrollToTheEnd
import vn.bridelor.truyencuoi.ui.activity.HomeVNActivity
import vn.bridelor.truyencuoi.ui.activity.ListNEWSActivity
import vn.bridelor.truyencuoi.ui.activity.ListVideoActivity
import vn.bridelor.truyencuoi.ui.activity.WebViewActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabNEWSFragment

/** Jobs 28-31: the news and videos tab, reading an article, watching a video, the full lists. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest : AppTest() {
    /** One page of api/blog or api/blog/video as the server holds it. */
    private fun serverPage(path: String, limit: Int, page: Int): JsonObject {
        // The reply's "data" object holds the page's "items" and a "pagination" object, and both
        // helpers below read from it.
        val body = URL(System.getProperty("truyencuoi.api.url") + "$path?limit=$limit&page=$page").readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
    }

    private fun serverItems(path: String, limit: Int, page: Int) =
        serverPage(path, limit, page).getAsJsonArray("items").map { it.asJsonObject }

    /** Every item the server has under [path], read page by page. */
    private fun serverAll(path: String): List<JsonObject> {
        val all = mutableListOf<JsonObject>()
        var page = 1
        do {
            val data = serverPage(path, 20, page)
            all += data.getAsJsonArray("items").map { it.asJsonObject }
        } while (page++ < data.getAsJsonObject("pagination").get("last_page").asInt)
        return all
    }

    /** The news tab as the user reaches it: HomeVNActivity, then its second menu tab. */
    private fun openNewsTab(): Pair<HomeVNActivity, View> {
        Host.prepare()
        val home = Robolectric.buildActivity(HomeVNActivity::class.java).setup().get()
        // The news tab is the second menu button; the fragment is looked up once the tap has
        // switched to it.
        Host.tap(home.findViewById(R.id.btnTabTwo))
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabNEWSFragment>().single()
        return home to tab.requireView()
    }

    /**
     * A finger pulling the list down far enough to start a refresh. The layout calls its
     * listener once its spinner animation has been drawn to the end; Robolectric draws no frames,
     * so that call is made here, to the listener the layout holds.
     */
    private fun pullToRefresh(layout: SwipeRefreshLayout) {
        val x = layout.width / 2f
        val t = SystemClock.uptimeMillis()
        // The press starts 20 pixels down, and ten moves of 50 pixels each bring it to 520, a long
        // enough pull for the layout to begin refreshing.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0))
        for (i in 1..10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 20f + i * 50f, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 520f, 0))
        // Idling the main looper runs the work the gesture queued, so isRefreshing is already set
        // when checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the pull starts a refresh", layout.isRefreshing)
        // The layout keeps its listener in the private field mListener, read here by reflection; a
        // change to that field name in the library would break this helper.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun newsTabShowsTheLatestArticlesAndVideosAndRefreshes() {
        val news = serverItems("api/blog", 10, 1)
        val videos = serverItems("api/blog/video", 10, 1)
        val (_, tab) = openNewsTab()
        val rcvNews = tab.findViewById<RecyclerView>(R.id.rcvNEWS)
        val rcvVideos = tab.findViewById<RecyclerView>(R.id.rcvVideos)

        // The wait needs both lists filled before any count or title is compared.
        Host.waitFor { rcvNews.count() == news.size && rcvVideos.count() == videos.size }
        assertEquals(news.size, rcvNews.count())
        assertEquals(videos.size, rcvVideos.count())
        assertEquals(news[0].get("title").asString, rcvNews.row(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        // Both loading spinners must be hidden once the lists are filled.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.pgbLoadingNEWS).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.pgbLoadingVideos).visibility)

        val refresh = tab.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        pullToRefresh(refresh)
        // The refresh must end once both lists come back, and they must again hold exactly the
        // first page.
        Host.waitFor { !refresh.isRefreshing }
        assertFalse("the refresh ends when the lists are back", refresh.isRefreshing)
        assertEquals(news.size, rcvNews.count())
        assertEquals(videos.size, rcvVideos.count())
    }

    @Test
    fun tappingAnArticleOpensItInTheWebView() {
        // The second article is used, and its row index 1 below must match it.
        val article = serverItems("api/blog", 10, 1)[1]
        val (home, tab) = openNewsTab()
        val rcvNews = tab.findViewById<RecyclerView>(R.id.rcvNEWS)
        Host.waitFor { rcvNews.count() > 1 }

        Host.tap(rcvNews.row(1).findViewById(R.id.layoutConfide))
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)

        val reader = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        assertFalse(reader.isFinishing)
        val webView = reader.findViewById<WebView>(R.id.webView)
        // The web view must load the address built from the tapped article's id.
        assertEquals("https://content.example/webview/" + article.get("id").asInt, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun tappingAVideoOpensItsLinkOutsideTheApp() {
        val video = serverItems("api/blog/video", 10, 1)[0]
        val (home, tab) = openNewsTab()
        val rcvVideos = tab.findViewById<RecyclerView>(R.id.rcvVideos)
        Host.waitFor { rcvVideos.count() > 0 }

        Host.tap(rcvVideos.row(0).findViewById(R.id.itemRoot))
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The video opens outside the app with its "link_ytb" value as the intent's data.
        assertEquals(video.get("link_ytb").asString, opened.dataString)
    }

    /**
     * See-more opens each full list; scrolling to its end loads the following pages until the
     * list holds everything the server has, each item once. An item opens as on the tab.
     */
    @Test
    fun fullListsLoadPageAfterPageAsTheyScroll() {
        val (home, tab) = openNewsTab()

        Host.tap(tab.findViewById(R.id.tvSeeMoreNEWS))
        val newsList = Robolectric.buildActivity(ListNEWSActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val newsRows = newsList.findViewById<RecyclerView>(R.id.recyclerView)
        scrollToTheEnd(newsRows)
        // The adapter must hold the server's ids in the same order, so a page that is loaded twice
        // or skipped makes the lists differ.
        assertEquals(serverAll("api/blog").map { it.get("id").asInt }, newsList.adapterListNEWS.listData.map { it.id })
        Host.tap(newsRows.row(0).findViewById(R.id.ln_item))
        assertEquals(WebViewActivity::class.java.name, shadowOf(newsList).nextStartedActivity.component!!.className)

        Host.tap(tab.findViewById(R.id.tvSeeMoreVideos))
        val videoList = Robolectric.buildActivity(ListVideoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val videoRows = videoList.findViewById<RecyclerView>(R.id.recyclerView)
        scrollToTheEnd(videoRows)
        val videos = serverAll("api/blog/video")
        assertEquals(videos.map { it.get("id").asInt }, videoList.adapterListVideo.listData.map { it.id })
        Host.tap(videoRows.row(0).findViewById(R.id.ln_item))
        // A row in the full video list opens the same link as on the tab.
        assertEquals(videos[0].get("link_ytb").asString, shadowOf(videoList).nextStartedActivity.dataString)
    }
}
