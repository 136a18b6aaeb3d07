/*
 * Shows a paged list of NEWSModel items under a toolbar, and tapping an item opens its linkYtb
 * through openUrl. initValue sets up the layout, toolbar and recycler in that order, then makes
 * the first callApiGetData call. Paging state lives in pageLoad. Swipe-to-refresh resets it to 1
 * and clears the list, while load-more sets it to the page number reported by
 * LayoutRecyclerCustomView.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_list_interactive.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ListNEWS
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.NEWSModel
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.dpFromPx
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.openUrl
import vn.bridelor.truyencuoi.utils.common.VerticalSpaceItemDecorationSingle
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class InteractiveListActivity : BaseActivity() {
    private val limitLoadData = 20
    /**
     * Page to request. 1 is the first page and the value a refresh returns to.
     */
    private var pageLoad = 1
    private lateinit var adapterListNEWS: Adapter_RCV_ListNEWS
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        initAPI()
        initRCV()
        callApiGetData()
    }

    private fun initAPI() {
    }

    private fun init() {
        // Pushes the toolbar down by the status bar height, keeping its other margins at zero.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            0, CommonUtils.getStatusBarHeight(baseContext), 0, 0
        )
        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
    }

    private fun initRCV() {
        layoutRecyclerCustomView.initRCV(LinearLayoutManager(baseContext))
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(true)
        // Fixed size lets the recycler skip re-measuring itself when item content changes.
        layoutRecyclerCustomView.recyclerView.setHasFixedSize(true)
        layoutRecyclerCustomView.recyclerView.addItemDecoration(
            VerticalSpaceItemDecorationSingle(
                dpFromPx(this, 16f).toInt(), dpFromPx(
                    this, 3f
                ).toInt()
            )
        )
        adapterListNEWS = Adapter_RCV_ListNEWS(
            baseContext,
            object : Adapter_RCV_ListNEWS.EventRecyclerView {
                // Falls back through checkNull when the item has no link before handing it to
                // openUrl.
                override fun onItemClicked(data: NEWSModel, position: Int) {
                    openUrl(this@InteractiveListActivity, data.linkYtb.checkNull())
                }
            })
        layoutRecyclerCustomView.recyclerView.adapter = adapterListNEWS
        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            // Resets the page, the adapter's items and the custom view's own state before
            // requesting again. A refresh therefore starts from page 1 without old rows mixed in.
            override fun onRefreshData() {
                pageLoad = 1
                adapterListNEWS.clearData()
                layoutRecyclerCustomView.resetData()
                callApiGetData()
            }

            // Takes the page number from the custom view rather than incrementing pageLoad here.
            override fun onLoadMore(page: Int) {
                pageLoad = page
                callApiGetData()
            }
        })

    }

    private fun callApiGetData() {}
    override fun getContentView(): Int {
        return R.layout.activity_list_interactive
    }

}
