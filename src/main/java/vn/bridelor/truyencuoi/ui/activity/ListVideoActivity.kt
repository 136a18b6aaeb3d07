/*
 * Shows a paged list of videos and opens a video's link when its row is tapped. Pages come from
 * GetBlogVideoVM, whose response LiveData is observed in initAPI. On success the items are
 * appended to the adapter and the recycler view is told whether more pages remain. Load-more and
 * pull-to-refresh both change pageLoad and then call callApiGetData again. The shared state is
 * pageLoad and the lateinit adapter, which must be assigned before any response is handled.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_list_video.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ListVideo
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.VideoModel
import vn.bridelor.truyencuoi.model.data_api.DataVideoPostAPI
import vn.bridelor.truyencuoi.ui.view_model.blog.GetBlogVideoVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.dpFromPx
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.openUrl
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.utils.common.VerticalSpaceItemDecorationSingle
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class ListVideoActivity : BaseActivity() {
    private val getBlogVideoVM: GetBlogVideoVM by lazy { getViewModel() }

    /**
     * Page number sent with each request. It starts at 1, is replaced by the page the recycler
     * view passes to onLoadMore, and goes back to 1 on refresh.
     */
    private var pageLoad = 1
    /**
     * Page size, sent as the string "20" on every request.
     */
    private val limitLoadData = 20

    /**
     * Assigned only in initRCV. The response observer appends to it, so it must be set before the
     * first successful response is handled.
     */
    lateinit var adapterListVideo: Adapter_RCV_ListVideo

    override fun getContentView(): Int {
        return R.layout.activity_list_video
    }

    /**
     * The order matters: the observer is attached and the adapter created before callApiGetData
     * sends the request for the first page.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        initAPI()
        initRCV()
        callApiGetData()
    }

    /**
     * Sets the toolbar's top margin to CommonUtils.getStatusBarHeight, and makes the toolbar's
     * left icon close the screen.
     */
    private fun init() {
        (toolbar?.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        toolbar?.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
    }

    private fun initAPI() {
        getBlogVideoVM.response.observe(this, Observer {
            // SUCCESS carries a response, ERROR an error message; other states are ignored
            when (it.status) {
                Resource.SUCCESS -> {
                    pgbLoading.visibility = View.GONE
                    // More pages are flagged while currentPage differs from lastPage, so
                    // currentPage 3 with lastPage 3 turns load-more off. Items are appended rather
                    // than replacing the list.
                    it.getResponse(success = { data ->
                        layoutRecyclerCustomView.setMoreData(data.data.pagination.currentPage != data.data.pagination.lastPage)
                        adapterListVideo.addData(data.data.items)
                    }, statusFalse = {
                        toast(this, getString(R.string.data_null))
                    })
                    // resetLayout runs after both the data branch and the statusFalse branch.
                    layoutRecyclerCustomView.resetLayout()
                }
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    layoutRecyclerCustomView.resetLayout()
                    toast(this, checkNull(it.message))
                }
            }
        })
    }

    private fun callApiGetData() {
        // Both values are passed as strings, for example limit "20" and page "1".
        getBlogVideoVM.callApi(DataVideoPostAPI(limitLoadData.toString(), pageLoad.toString()))
    }

    private fun initRCV() {
        val mLayoutManager = LinearLayoutManager(baseContext)
        layoutRecyclerCustomView.initRCV(mLayoutManager)
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(true)
        layoutRecyclerCustomView.getRecyclerView().setHasFixedSize(true)
        layoutRecyclerCustomView.getRecyclerView().addItemDecoration(
            VerticalSpaceItemDecorationSingle(
                dpFromPx(this, 16F).toInt(),
                dpFromPx(this, 3F).toInt()
            )
        )
        // A tapped row opens that item's linkYtb through openUrl.
        val eventItem = object : Adapter_RCV_ListVideo.EventRecyclerView {
            override fun onItemClicked(data: VideoModel, position: Int) {
                openUrl(this@ListVideoActivity, data.linkYtb)
            }
        }
        adapterListVideo = Adapter_RCV_ListVideo(baseContext, eventItem)
        layoutRecyclerCustomView.getRecyclerView().adapter = adapterListVideo
        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onLoadMore(page: Int) {
                pageLoad = page
                callApiGetData()
            }

            // Resets the page, empties the adapter and resets the view's paging state before
            // fetching, so page 1 fills an empty list.
            override fun onRefreshData() {
                pageLoad = 1
                adapterListVideo.clearData()
                layoutRecyclerCustomView.resetData()
                callApiGetData()
            }
        })
    }

}
