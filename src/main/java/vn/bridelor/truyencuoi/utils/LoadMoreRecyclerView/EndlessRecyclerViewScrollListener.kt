package vn.bridelor.truyencuoi.utils.LoadMoreRecyclerView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page once the last item is on screen. After asking it waits until the list
 * has grown before it asks again, so one end of the list gives one onLoadMore. The first page is
 * page 1, so the first request is for page 2.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {
    private val startingPageIndex = 1
    private var currentPage = startingPageIndex
    /** Item count when the last request was made; a larger count means that page arrived. */
    private var previousTotalItemCount = 0
    /** True while waiting for the requested page; starts true until the first items arrive. */
    private var loading = true

    abstract fun onLoadMore(page: Int)

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = when (layoutManager) {
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }
        // A shrunk list (e.g. cleared for a refresh) starts over from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) loading = true
        }
        // The list grew, so the page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && totalItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
            currentPage++
            loading = true
            onLoadMore(currentPage)
        }
    }

    /** Forgets the pages counted so far, e.g. when the list is refreshed from page 1. */
    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }
}
