/*
 * Shows the signed-in user's own confide posts in a paged, pull-to-refresh list and lets them
 * open, edit or delete each one. initValue sets up in a fixed order: toolbar and tutorial, then
 * LiveData observers, then the RecyclerView and adapter, then the first page request. Page loads
 * go through GetMyPostsConfidedHotVM, whose observer appends items and tells the list widget
 * whether more pages remain. Deletes go through DeletePostsConfidedVM, whose progress bar also
 * acts as the busy flag. Edits made elsewhere arrive as EventBus events and are patched into the
 * matching row in place.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_MyConfide
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.EventBusUpdateConfideModel
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataDeletePostsConfidedPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataMyPostsConfidedPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.dialog.TutorialDialog
import vn.bridelor.truyencuoi.ui.view_model.news.DeletePostsConfidedVM
import vn.bridelor.truyencuoi.ui.view_model.news.GetMyPostsConfidedHotVM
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

class ListMyConfideActivity : BaseActivity() {
    /**
     * Assigned in initRCV; the observers, the event handler and the item callbacks all read it, so
     * reading it before initRCV runs throws UninitializedPropertyAccessException.
     */
    lateinit var adapterConfide: Adapter_RCV_MyConfide
    /**
     * Held so any earlier instance can be dismissed before a new one is shown.
     */
    private var tutorialDialog: TutorialDialog? = null

    private val getMyPostsConfidedVM: GetMyPostsConfidedHotVM by viewModel()
    private val deletePostsConfidedVM: DeletePostsConfidedVM by viewModel()

    /**
     * Page number sent with each request; starts at 1, takes the page the list widget passes to
     * onLoadMore, and goes back to 1 on refresh.
     */
    private var pageLoad: Int = 1
    /**
     * Items per page, sent to the API as a string.
     */
    private val limitLoadData = 30

    /**
     * Delivered on the main thread, so the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventListener(event: EventBusUpdateConfideModel) {
        event.let {
            // An event whose id is 0 is ignored and no row is searched.
            if (event.data.id == 0) return

            // Linear scan that stops at the first row with the same id. A match at index 4 redraws
            // only row 4; if no row matches, nothing changes.
            for ((index, item) in adapterConfide.listData.withIndex()) {
                if (item.id == event.data.id) {
                    item.updateItem(event.data)
                    adapterConfide.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        // Observers are attached before callApiGetData sends the first request at the end of
        // initValue.
        initAPI()
        initRCV()
        callApiGetData()
    }

    private fun init() {
        // Moves the toolbar down by the status bar height using a top margin.
        val params = findViewById<ToolbarCustomView>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        findViewById<ToolbarCustomView>(R.id.toolbar).setListener(object :
            ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })

        // The tutorial appears only while the session flag says it is not done.
        if (!SessionManager.getInstance().sessionIsTutorialDone) {
            tutorialDialog?.dismiss()
            tutorialDialog = TutorialDialog.newInstance()
            tutorialDialog?.show(supportFragmentManager)
        }
    }

    private fun initAPI() {
        getMyPostsConfidedVM.response.observe(this, Observer {
            when (it.status) {
                Resource.SUCCESS -> {
                    findViewById<ProgressBar>(R.id.pgbLoading).visibility = View.GONE
                    // More data is reported while currentPage differs from lastPage: page 2 of 5
                    // gives true, page 5 of 5 gives false. Items are appended, so a refresh must
                    // clear the adapter first.
                    it.getResponse({ response ->
                        findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView)
                            .setMoreData(
                                response.data.pagination.currentPage != response.data.pagination.lastPage
                            )
                        adapterConfide.addData(response.data.items)
                    }, {
                        toast(getString(R.string.data_null))
                    })
                    // Runs on success whether or not data came back, and also on ERROR, so the
                    // loading or refreshing state ends either way.
                    findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView)
                        .resetLayout()
                }
                Resource.ERROR -> {
                    findViewById<ProgressBar>(R.id.pgbLoading).visibility = View.GONE
                    findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView)
                        .resetLayout()
                    toast(it.message.checkNull())
                }
                else -> {
                }
            }
        })

        deletePostsConfidedVM.response.observe(this, Observer {
            when (it.status) {
                Resource.SUCCESS -> {
                    findViewById<ProgressBar>(R.id.pgbLoadingDelete).visibility = View.GONE
                    // Nothing happens on a successful delete because the row was already removed
                    // in onClickDelete.
                    it.getResponse({ response ->

                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                Resource.LOADING -> {
                    // This visibility is what onClickDelete checks to refuse a second delete while
                    // one is running.
                    findViewById<ProgressBar>(R.id.pgbLoadingDelete).visibility = View.VISIBLE
                }
                Resource.ERROR -> {
                    findViewById<ProgressBar>(R.id.pgbLoadingDelete).visibility = View.GONE
                    toast(it.message.checkNull())
                }
                else -> {
                }
            }
        })
    }

    private fun callApiGetData() {
        getMyPostsConfidedVM.callApi(
            DataMyPostsConfidedPostAPI(
                SessionManager.getInstance().token,
                limitLoadData.toString(),
                pageLoad.toString(),
                "1"
            )
        )
    }

    private fun initRCV() {
        val layoutManager = LinearLayoutManager(baseContext)
        findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView).initRCV(layoutManager)
        findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView)
            .setEnableSwipeRefreshLayout(true)
        // Fixed size is declared, so item changes do not trigger a re-measure of the RecyclerView
        // itself.
        findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView).recyclerView.setHasFixedSize(
            true
        )
        findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView).recyclerView.addItemDecoration(
            VerticalSpaceItemDecorationSingle(
                dpFromPx(this, 16f).toInt(),
                dpFromPx(this, 3f).toInt()
            )
        )

        val listener: Adapter_RCV_MyConfide.EventRecyclerView =
            object : Adapter_RCV_MyConfide.EventRecyclerView {
                override fun onItemClicked(data: PostsConfidedModel, position: Int) {
                    ConfideDetailActivity.startConfideDetailActivity(
                        this@ListMyConfideActivity,
                        data.id.toString(),
                        data.content
                    )
                }

                override fun onClickDelete(data: PostsConfidedModel, position: Int) {
                    // A visible delete progress bar means a request is in flight; the tap only
                    // shows a toast.
                    if (findViewById<ProgressBar>(R.id.pgbLoadingDelete).visibility == View.VISIBLE) {
                        this@ListMyConfideActivity.toast(
                            getString(R.string.he_thong_dang_xu_ly_yeu_cau_cua_ban)
                        )
                        return
                    }
                    deletePostsConfidedVM.callApi(
                        DataDeletePostsConfidedPostAPI(
                            SessionManager.getInstance().token,
                            data.id.toString()
                        )
                    )

                    // The row is removed as soon as the request is sent, not when the response
                    // arrives; on ERROR only a toast is shown.
                    adapterConfide.removeDataPosition(position)
                }

                override fun onClickEdit(data: PostsConfidedModel, position: Int) {
                    // Opens the create screen with true and the post, which it can use to edit;
                    // changes come back through onEventListener.
                    CreateConfideActivity.startCreateConfideActivity(
                        this@ListMyConfideActivity, true, data
                    )
                }
            }
        adapterConfide = Adapter_RCV_MyConfide(baseContext, listener)
        findViewById<LayoutRecyclerCustomView>(
            R.id.layoutRecyclerCustomView
        ).recyclerView.adapter = adapterConfide

        findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView).setListener(object :
            LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            // The page number comes from the list widget; it is stored before the request so
            // callApiGetData sends it.
            override fun onLoadMore(page: Int) {
                pageLoad = page
                callApiGetData()
            }

            override fun onRefreshData() {
                // Order matters: reset the page, empty the adapter, reset the widget's paging,
                // then request page 1, so the new first page does not land after old rows.
                pageLoad = 1
                adapterConfide.clearData()
                findViewById<LayoutRecyclerCustomView>(R.id.layoutRecyclerCustomView).resetData()
                callApiGetData()
            }
        })
    }

    /**
     * Layout resource id used for this screen.
     */
    override fun getContentView(): Int {
        return R.layout.activity_list_my_confide
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the screen returns to the foreground, so the check avoids a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistered only here, not in onStop, so events are also received while the screen is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
