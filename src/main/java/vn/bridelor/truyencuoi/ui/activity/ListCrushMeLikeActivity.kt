/*
 * Shows the users who like the current user as a three-column grid, fetched page by page through
 * GetCrushMeLikeVM. initValue sets up the toolbar, registers the response observer and builds the
 * list before it asks for the first page. Each request sends the session token, limitLoadData and
 * pageLoad. Each success adds items to the adapter and tells the list view whether more pages
 * remain. Load-more and pull-to-refresh both call callApiGetData; they differ only in how they set
 * pageLoad and in whether the adapter is cleared first.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.activity_crush_me_like.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ListFindFriend
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataCrushMeLikePostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.crush.GetCrushMeLikeVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.utils.common.GridSpaceItemDecoration
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class ListCrushMeLikeActivity : BaseActivity() {

    private val getCrushMeLikeVM by viewModel<GetCrushMeLikeVM>()

    override fun getContentView(): Int {
        return R.layout.activity_crush_me_like
    }

    /**
     * The page to request next. It is set to 1 on refresh or to the page passed to onLoadMore, and
     * is read only when callApiGetData builds the request.
     */
    private var pageLoad = 1
    /**
     * Sent as a string, like the page number.
     */
    private val limitLoadData = 40

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout()
        init()
        initAPI()

        initRCV()

        callApiGetData()

    }

    private fun init() {
        val layoutParams: ViewGroup.MarginLayoutParams =
            toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the toolbar down by the status bar height so it sits below the status bar.
        layoutParams.setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)

        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                this@ListCrushMeLikeActivity.finish()
            }
        })
    }



    private fun initAPI() {
        // Statuses other than SUCCESS and ERROR are ignored.
        getCrushMeLikeVM.response.observe(this, Observer {
            when (it.status) {
                Resource.SUCCESS -> {
                    pgbLoading.visibility = View.GONE
                    it.getResponse({ response ->
                        layoutRecyclerCustomView.setMoreData(response.data.pagination.currentPage != response.data.pagination.lastPage)
                        // Items are appended, not replaced. Refresh clears the adapter first so
                        // page 1 is not added on top of old rows.
                        adapterListFindFriend.addData(response.data.items)
                    }, {
                        toast(getString(R.string.data_null))
                    })
                    // Runs after both branches of getResponse, whether data arrived or was empty.
                    layoutRecyclerCustomView.resetLayout()
                }
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    layoutRecyclerCustomView.resetLayout()
                    // The error message passes through checkNull before it is shown.
                    toast(checkNull(it.message))
                }
            }
        })
    }


    private fun callApiGetData() {
        getCrushMeLikeVM.callApi(
            DataCrushMeLikePostAPI(
                SessionManager.instance.token,
                limitLoadData.toString(),
                pageLoad.toString()
            )
        )
    }

    private lateinit var adapterListFindFriend: Adapter_RCV_ListFindFriend
    private fun initRCV() {
        // The span count of 3 here must match the span count given to GridSpaceItemDecoration
        // below.
        val gridLayoutManager = GridLayoutManager(baseContext, 3, GridLayoutManager.VERTICAL, false)
        layoutRecyclerCustomView.initRCV(
            gridLayoutManager
        )
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(true)
        layoutRecyclerCustomView.recyclerView.setHasFixedSize(true)

        // The 16 is converted with dpFromPx and truncated to Int before it is used as grid
        // spacing.
        val space = CommonUtils.dpFromPx(16f, baseContext).toInt()
        layoutRecyclerCustomView.recyclerView.addItemDecoration(GridSpaceItemDecoration(3, space, true))
        val listener = object : Adapter_RCV_ListFindFriend.EventRecyclerView {
            override fun onItemClicked(data: UserCrushModel, position: Int) {
                // Opens the tapped user's profile by id.
                ProfileOtherUserActivity.startProfileOtherUserActivity(this@ListCrushMeLikeActivity,data.id)
            }

        }
        adapterListFindFriend = Adapter_RCV_ListFindFriend(baseContext, listener)
        layoutRecyclerCustomView.recyclerView.adapter = adapterListFindFriend

        layoutRecyclerCustomView.setListener(object :
            LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onLoadMore(page: Int) {
                // The page number comes from LayoutRecyclerCustomView; this activity does not
                // compute it.
                pageLoad = page
                callApiGetData()
            }

            override fun onRefreshData() {
                // Refresh restarts at page 1, empties the adapter and resets the list view's state
                // before requesting again.
                pageLoad = 1
                adapterListFindFriend.clearData()
                layoutRecyclerCustomView.resetData()
                callApiGetData()
            }
        })
    }
}
