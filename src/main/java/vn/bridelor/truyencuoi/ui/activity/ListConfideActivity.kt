/*
 * Shows a paged list of confided posts and opens one in ConfideDetailActivity when tapped.
 * initValue sets things up in a fixed order: layout, toolbar, response observer, list, then the
 * first request. Every request sends a page size of 30 and the current pageLoad. Load-more and
 * pull-to-refresh change pageLoad and request again. The observer appends the returned items to
 * adapterConfide and tells the list whether another page exists.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_list_confide.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Confide
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataPostsConfidedPostAPI
import vn.bridelor.truyencuoi.ui.view_model.news.GetPostsConfidedVM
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

class ListConfideActivity : BaseActivity() {
    private val getPostsConfidedVM : GetPostsConfidedVM by viewModel()
    /**
     * One-based page number sent with each request; set to the list's page on load-more and back
     * to 1 on refresh.
     */
    private var pageLoad: Int = 1
    private val limitLoadData: Int = 30

    override fun getContentView(): Int = R.layout.activity_list_confide

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout()
        init()
        initAPI()
        initRCV()
        // The request goes out last so that the observer, and the adapterConfide it writes to,
        // already exist when a response arrives.
        callApiGetData()
    }

    private fun init() {
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            0,
            CommonUtils.getStatusBarHeight(baseContext),
            0,
            0
        )

        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
    }

    /**
     * Assigned in initRCV; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapterConfide: Adapter_RCV_Confide
    private fun initRCV() {
        layoutRecyclerCustomView.initRCV(LinearLayoutManager(baseContext))
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(true)
        layoutRecyclerCustomView.recyclerView.setHasFixedSize(true)
        layoutRecyclerCustomView.recyclerView.addItemDecoration(VerticalSpaceItemDecorationSingle(dpFromPx(this, 16f).toInt(), dpFromPx(this, 3f).toInt()))
        adapterConfide = Adapter_RCV_Confide(baseContext, object : Adapter_RCV_Confide.EventRecyclerView {
            override fun onItemClicked(data: PostsConfidedModel, position: Int) {
                // The detail screen gets the post id as a string plus its content.
                ConfideDetailActivity.startConfideDetailActivity(this@ListConfideActivity, data.id.toString(), data.content)
            }
        })
        layoutRecyclerCustomView.recyclerView.adapter = adapterConfide
        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onLoadMore(page: Int) {
                pageLoad = page
                callApiGetData()
            }

            // The adapter and the list's paging state are cleared before page 1 is fetched again,
            // or the fresh page 1 would be appended after the old items.
            override fun onRefreshData() {
                pageLoad = 1
                adapterConfide.clearData()
                layoutRecyclerCustomView.resetData()
                callApiGetData()
            }
        })
    }

    private fun callApiGetData() {
        // The page size and page number are sent as strings.
        getPostsConfidedVM.callApi(DataPostsConfidedPostAPI(limitLoadData.toString(), pageLoad.toString(), "1"))
    }

    private fun initAPI() {
        getPostsConfidedVM.response.observe(this) {
            when (it.status) {
                Resource.SUCCESS -> {
                    pgbLoading.visibility = View.GONE
                    it.getResponse({ data ->
                        layoutRecyclerCustomView.setMoreData(data.data.pagination.currentPage != data.data.pagination.lastPage)
                        adapterConfide.addData(data.data.items)
                    }, {
                        toast(getString(R.string.data_null))
                    })
                    // Runs whether the data was present or not.
                    layoutRecyclerCustomView.resetLayout()
                }
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    layoutRecyclerCustomView.resetLayout()
                    toast(it.message.checkNull())
                }
                else -> {}
            }
        }
    }

}
