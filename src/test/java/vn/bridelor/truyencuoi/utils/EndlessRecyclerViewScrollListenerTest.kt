package vn.bridelor.truyencuoi.utils

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.stubs.StubServers
import vn.bridelor.truyencuoi.utils.LoadMoreRecyclerView.EndlessRecyclerViewScrollListener

/** A list 500 px high of 100 px rows, paged 10 rows at a time as the screens page it. */
@RunWith(RobolectricTestRunner::class)
class EndlessRecyclerViewScrollListenerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            StubServers.start()
        }
    }

    private var rows = 10

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun asksForTheNextPageOnceAtTheEndOfTheList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rows
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val asked = mutableListOf<Int>()
        list.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                asked.add(page)
            }
        })
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        list.scrollBy(0, 300)
        assertEquals(listOf<Int>(), asked)
        list.scrollBy(0, 10_000)
        list.scrollBy(0, -100)
        list.scrollBy(0, 100)
        assertEquals(listOf(2), asked)

        rows = 20
        list.adapter!!.notifyItemRangeInserted(10, 10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.scrollBy(0, 10_000)
        assertEquals(listOf(2, 3), asked)
    }
}
