/*
 * Wraps a pull-to-refresh list with paging. A scroll listener asks the host for the next page, and
 * a pull asks it to reload from page 1; both go through EventLayoutRecyclerCustom. Four flags gate
 * these requests, and the host must call resetLayout() when data arrives to reopen them. Because
 * isLoadMore starts true, neither scrolling nor pulling sends a request until that first call, and
 * resetData() returns to this start state.
 */
package vn.bridelor.truyencuoi.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import kotlinx.android.synthetic.main.layout_recyclerview_custom.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.utils.LoadMoreRecyclerView.EndlessRecyclerViewScrollListener

class LayoutRecyclerCustomView : LinearLayout, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var view: View
    /**
     * Page last requested, starting at 1, so the first scroll-triggered request asks for page 2.
     */
    internal var currentPage = 1
    internal var isBlockLoadMore = false
    internal var isLoadMore = true
    internal var isRefresh = false
    internal var canLoadData = true
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    internal var listener: EventLayoutRecyclerCustom? = null
    internal var pgbLoading: ProgressBar? = null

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
        view = inflate(context, R.layout.layout_recyclerview_custom, this)
        // Bind ButterKnife view
        ButterKnife.bind(this, view)
        swipeRefreshLayout.setOnRefreshListener(this)
        setColorSwipeRefresh(R.color.colorMain)
        // The bottom indicator is the default; setLoadMoreTop() swaps it, and whichever is held
        // when a load starts is the one shown and later hidden.
        pgbLoading = findViewById(R.id.prbLoadingMore)

    }

    fun setLoadMoreTop() {
        pgbLoading = findViewById(R.id.prbLoadingMoreTop)
    }

    fun getRecyclerView(): RecyclerView= findViewById(R.id.recyclerView)

    /** The same list as getRecyclerView(), as a property. */
    val recyclerView: RecyclerView
        /**
         * The JvmName keeps this getter from compiling to a second getRecyclerView() that would
         * clash with the function above.
         */
        @JvmName("readRecyclerView") get() = getRecyclerView()

    /**
     * Takes a color resource id, resolved through ContextCompat, not an ARGB value.
     */
    fun setColorSwipeRefresh(color: Int) {
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                context,
                color
            )
        )
    }

    fun initRCV(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
        // The listener's page argument is not used, because the view counts pages itself: with
        // currentPage 3 and all four gates open, isLoadMore becomes true, currentPage 4, the
        // indicator shows and the host gets onLoadMore(4).
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                if (!isLoadMore && canLoadData && !isRefresh && !isBlockLoadMore) {
                    isLoadMore = true
                    currentPage++
                    pgbLoading?.visibility = View.VISIBLE
                    listener?.onLoadMore(currentPage)
                }
            }
        }
        // Each call adds one more listener, but only the latest is held in scrollListener and
        // reset by onRefresh and resetData, so call this once.
        recyclerView.addOnScrollListener(scrollListener as EndlessRecyclerViewScrollListener)
    }

    override fun onRefresh() {
        // A pull during a page load or a running refresh is not queued; the else branch only stops
        // the spinner.
        if (!isLoadMore && !isRefresh) {
            isRefresh = true
            isLoadMore = false
            canLoadData = true
            currentPage = 1
            scrollListener?.resetState()
            listener?.onRefreshData()
        } else {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Asks the host to reload page 1 without a pull gesture; unlike onRefresh, it sets isLoadMore
     * and leaves the scroll listener and indicators untouched.
     */
    fun resetLoad() {
        isRefresh = false
        isLoadMore = true
        canLoadData = true
        currentPage = 1
        listener?.onRefreshData()
    }

    fun setEnableSwipeRefreshLayout(isEnable: Boolean) {
        swipeRefreshLayout.isEnabled = isEnable
    }

    /** Whether pull-to-refresh is on; setting it works as setEnableSwipeRefreshLayout. */
    var enableSwipeRefreshLayout: Boolean
        get() = swipeRefreshLayout.isEnabled
        /**
         * The JvmName avoids a JVM clash between this setter and
         * setEnableSwipeRefreshLayout(Boolean) above.
         */
        @JvmName("assignEnableSwipeRefreshLayout") set(value) = setEnableSwipeRefreshLayout(value)

    /**
     * Restores the start flags without calling the host, so scroll loads stay off until
     * resetLayout().
     */
    fun resetData() {
        isRefresh = false
        isLoadMore = true
        canLoadData = true
        currentPage = 1
        scrollListener?.resetState()
        swipeRefreshLayout.isRefreshing = false
        pgbLoading?.visibility = View.GONE
    }

    /**
     * Call after each load or refresh finishes: it clears both busy flags so the next scroll or
     * pull can fire, and hides both indicators.
     */
    fun resetLayout() {
        isLoadMore = false
        isRefresh = false
        swipeRefreshLayout.isRefreshing = false
        pgbLoading?.visibility = View.GONE
    }

    /**
     * While true, scrolling never requests pages, but pull-to-refresh still works.
     */
    fun setIsBlockLoadMore(isBlockLoadMore: Boolean) {
        this@LayoutRecyclerCustomView.isBlockLoadMore = isBlockLoadMore
    }

    fun setListener(listener: LayoutRecyclerCustomView.EventLayoutRecyclerCustom) {
        this.listener = listener
    }

    /**
     * Pass false once the host has no more pages; onRefresh, resetLoad and resetData set it back
     * to true.
     */
    fun setMoreData(status: Boolean) {
        this.canLoadData = status
    }

    /**
     * onLoadMore gets the already incremented page; onRefreshData comes from a pull or resetLoad()
     * and should load page 1.
     */
    interface EventLayoutRecyclerCustom {
        fun onLoadMore(page: Int)
        fun onRefreshData()
    }
}
