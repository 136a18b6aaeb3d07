/*
 * Horizontal list with paging only. Its scroll listener asks the host for the next page through
 * EventLayoutRecyclerCustom, and the host calls resetLayout() once the page arrives to allow the
 * next request. isLoadMore starts true, so nothing fires before that first resetLayout();
 * resetData() returns to this start state. setMoreData(false) or setIsBlockLoadMore(true) stops
 * further requests.
 */
package vn.bridelor.truyencuoi.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import kotlinx.android.synthetic.main.layout_recyclerview_hoz_custom.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.utils.LoadMoreRecyclerView.EndlessRecyclerViewScrollListener

class LayoutRecyclerHozCustomView : LinearLayout {

    private lateinit var view: View
    internal var currentPage = 1
    internal var isBlockLoadMore = false
    internal var isLoadMore = true
    internal var canLoadData = true
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    internal var listener: EventLayoutRecyclerCustom? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        view = inflate(context, R.layout.layout_recyclerview_hoz_custom, this)
        // Bind ButterKnife view
        ButterKnife.bind(this, view)
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    fun initRCV(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            // This is the same gate as the vertical view, minus refresh: with currentPage 1 and
            // the gate open, the host gets onLoadMore(2). The listener's own page argument is not
            // used.
            override fun onLoadMore(page: Int) {
                if (!isLoadMore && canLoadData && !isBlockLoadMore) {
                    isLoadMore = true
                    currentPage++
                    findViewById<ProgressBar>(R.id.prbLoadingMore).visibility = View.VISIBLE
                    listener?.onLoadMore(currentPage)
                }
            }
        }
        // Each call adds another listener, and only the last is reset by resetData(), so call this
        // once.
        recyclerView.addOnScrollListener(scrollListener as EndlessRecyclerViewScrollListener)
    }


    /**
     * Re-arms paging from page 1 without calling the host; requests stay off until resetLayout().
     */
    fun resetData() {
        isLoadMore = true
        canLoadData = true
        currentPage = 1
        scrollListener?.resetState()
        findViewById<ProgressBar>(R.id.prbLoadingMore).visibility = View.GONE
    }

    /**
     * Call when a page has arrived, to allow the next request and hide the indicator.
     */
    fun resetLayout() {
        isLoadMore = false
        findViewById<ProgressBar>(R.id.prbLoadingMore).visibility = View.GONE

    }

    fun setIsBlockLoadMore(isBlockLoadMore: Boolean) {
        this@LayoutRecyclerHozCustomView.isBlockLoadMore = isBlockLoadMore
    }

    fun setListener(listener: LayoutRecyclerHozCustomView.EventLayoutRecyclerCustom) {
        this.listener = listener
    }

    fun setMoreData(status: Boolean) {
        this.canLoadData = status
    }

    interface EventLayoutRecyclerCustom {
        fun onLoadMore(page: Int)
    }
}
