/*
 * Shows a paged, pull-to-refresh list of news posts loaded through GetBlogVM, and opens a web view
 * when a post is tapped. initValue sets up the toolbar, registers the response observer, builds
 * the list and then sends the first request. pageLoad is the shared state: load-more sets it to
 * the page the list view reports, and refresh sets it back to 1 after clearing the adapter. Each
 * successful page is appended to the adapter, and the list view is told whether more pages exist.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_list_news.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ListNEWS
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.NEWSModel
import vn.bridelor.truyencuoi.model.data_api.DataNEWSPostAPI
import vn.bridelor.truyencuoi.ui.view_model.blog.GetBlogVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.dpFromPx
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.utils.common.VerticalSpaceItemDecorationSingle
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class ListNEWSActivity : BaseActivity() {

    /**
     * Assigned only in initRCV, but the response observer and the refresh callback both use it.
     * Touching it before initRCV throws UninitializedPropertyAccessException.
     */
    lateinit var adapterListNEWS: Adapter_RCV_ListNEWS


    override fun getContentView(): Int {
        return R.layout.activity_list_news
    }

    //region *========= Value ================>
    private val getBlogVM : GetBlogVM by lazy {
        // Created through Koin on first access, so the observer and every request share this one
        // instance.
        getViewModel<GetBlogVM>()
    }
    /**
     * 1-based page number sent with each request.
     */
    private var pageLoad = 1
    /**
     * Page size, sent as the string "20" with every request.
     */
    private val limitLoadData = 20

    //endregion
    //region * ================ Function ================>
    override fun initValue(
        savedInstanceState: Bundle?,
        intent: Intent?,
    ) {
        super.initValue(savedInstanceState, intent)
        // The order matters: the observer (initAPI) is registered and the adapter (initRCV) is
        // built before callApiGetData sends the first request.
        initLayout(this)
        init()
        initAPI()
        initRCV()
        callApiGetData()
    }

    private fun init() {
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            0, CommonUtils.getStatusBarHeight(baseContext), 0, 0
        )

        toolbar.listener = object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        }
    }

    private fun initAPI() {
        //region ======= API BLOG =========>
        getBlogVM.response.observe(this) { res ->
            when (res.status) {
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    // resetLayout is called here on error and again after the success branch, so
                    // the list view is reset whatever the outcome.
                    layoutRecyclerCustomView.resetLayout()
                    toast(checkNull(res.message))
                }

                Resource.SUCCESS -> {
                    pgbLoading.visibility = View.GONE
                    // The first lambda gets the parsed response and the second shows the data_null
                    // toast. More data is flagged while currentPage differs from lastPage: page 2
                    // of 5 gives true, page 5 of 5 gives false.
                    res.getResponse({ response ->
                        layoutRecyclerCustomView.setMoreData(response.data.pagination.currentPage != response.data.pagination.lastPage)
                        adapterListNEWS.addData(response.data.items)

                    }, {
                        toast(getString(R.string.data_null))

                    })

                    layoutRecyclerCustomView.resetLayout()
                }
            }

        }

        //endregion

    }

    private fun callApiGetData() {
        // On the first load this sends limit "20" and page "1".
        getBlogVM.callApi(DataNEWSPostAPI(limitLoadData.toString(), pageLoad.toString()))

    }

    private fun initRCV() {

        val layoutManager = LinearLayoutManager(baseContext)
        layoutRecyclerCustomView.initRCV(layoutManager)
        layoutRecyclerCustomView.enableSwipeRefreshLayout = true
        // Separates items with spacing converted through dpFromPx from 16f and 3f, truncated to
        // Int.
        layoutRecyclerCustomView.recyclerView.setHasFixedSize(true)
        layoutRecyclerCustomView.recyclerView.addItemDecoration(
            VerticalSpaceItemDecorationSingle(
                dpFromPx(this@ListNEWSActivity,16f).toInt(), dpFromPx(this@ListNEWSActivity,3f).toInt()
            )
        )

        adapterListNEWS =
            Adapter_RCV_ListNEWS(
                this,
                object : Adapter_RCV_ListNEWS.EventRecyclerView {
                    override fun onItemClicked(
                        data: NEWSModel,
                        position: Int,
                    ) {
                        data.id
                        // Opens the web view with the tapped post's title and id.
                        WebViewActivity.startWebViewActivity(this@ListNEWSActivity, data.title, data.id)
                    }

                })

        layoutRecyclerCustomView.recyclerView.adapter = adapterListNEWS
        layoutRecyclerCustomView.listener = object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onLoadMore(page: Int) {
                // Takes the page number the list view computed, then requests that page.
                pageLoad = page
                callApiGetData()
            }

            override fun onRefreshData() {
                pageLoad = 1
                // Clears the old items and resets the list view before requesting page 1.
                // Otherwise the fresh results would be appended after the stale ones.
                adapterListNEWS.clearData()
                layoutRecyclerCustomView.resetData()
                callApiGetData()
            }

        }

    }

    //endregion
}
