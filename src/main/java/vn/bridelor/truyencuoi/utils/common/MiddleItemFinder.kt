/*
 * Finds the laid-out item whose centre lies closest to the list's centre, measured along the
 * layout's orientation, and hands its adapter position to the callback. It acts on scroll-state
 * changes only, and only on the one state given.
 */
package vn.bridelor.truyencuoi.utils.common

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the item nearest the middle of the list each time scrolling reaches `controlState`
 * (a RecyclerView.SCROLL_STATE_* value, e.g. 0 = idle, so once per settled swipe).
 */
class MiddleItemFinder(
    private val context: Context?,
    private val layoutManager: LinearLayoutManager,
    private val callback: MiddleItemCallback,
    private val controlState: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != controlState) return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // An empty or not yet laid out list has no visible range, so nothing is reported.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        val horizontal = layoutManager.orientation == RecyclerView.HORIZONTAL
        val listMiddle = if (horizontal) recyclerView.width / 2 else recyclerView.height / 2
        var middlePosition = first
        var nearest = Int.MAX_VALUE
        // Example: a horizontal list 1000 px wide has its middle at 500. Items spanning 300–700
        // and 700–1100 have middles 500 and 900, at distances 0 and 400, so the first wins.
        for (position in first..last) {
            val view = layoutManager.findViewByPosition(position) ?: continue
            val itemMiddle = if (horizontal) (view.left + view.right) / 2 else (view.top + view.bottom) / 2
            val distance = Math.abs(itemMiddle - listMiddle)
            // Only a strictly smaller distance replaces the best, so on a tie the earlier position
            // stays. If no view is found, the first visible position is reported.
            if (distance < nearest) {
                nearest = distance
                middlePosition = position
            }
        }
        callback.getMiddleItem(middlePosition)
    }

    fun interface MiddleItemCallback {
        fun getMiddleItem(position: Int)
    }
}
