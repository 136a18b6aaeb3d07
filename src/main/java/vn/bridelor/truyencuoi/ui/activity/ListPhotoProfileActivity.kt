/*
 * Shows a three-column grid of FeatureImagesModel items under a toolbar whose back icon closes the
 * screen. initValue runs the same sequence of steps: layout, toolbar, API hookup, grid setup, then
 * the first load. The grid has pull-to-refresh turned off and load-more paging blocked.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_list_photo_profile.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_PhotoUser
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.ui.dialog.ImageViewDialog
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.common.GridSpaceItemDecoration
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class ListPhotoProfileActivity : BaseActivity() {

    /**
     * Created in initRCV and installed there as the grid's adapter.
     */
    private lateinit var adapterPhotoUser: Adapter_RCV_PhotoUser

    private var dialogPhotoView: ImageViewDialog? = null

    override fun getContentView(): Int {
        return R.layout.activity_list_photo_profile
    }

    //region * =========== Init ===========>
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        initAPI()
        initRCV()
        callApiGetData()
    }

    /**
     * Offsets the toolbar by the status bar height, and wires its left icon to finish the
     * activity.
     */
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

    private fun initRCV() {

        // Three vertical columns, not reversed. The span count matches the 3 passed to
        // GridSpaceItemDecoration below.
        val layoutManager = GridLayoutManager(baseContext, 3, RecyclerView.VERTICAL, false)
        layoutRecyclerCustomView.initRCV(layoutManager)
        // Turns off the pull-to-refresh gesture. The next line blocks load-more paging, so this
        // grid does not page.
        layoutRecyclerCustomView.enableSwipeRefreshLayout = false
        layoutRecyclerCustomView.setIsBlockLoadMore(true)
        layoutRecyclerCustomView.recyclerView.setHasFixedSize(true)
        // Spacing between the three columns comes from CommonUtils.dpFromPx(5f), truncated to Int.
        layoutRecyclerCustomView.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                3, CommonUtils.dpFromPx(5f, baseContext).toInt(), true
            )
        )

        adapterPhotoUser =
            Adapter_RCV_PhotoUser(baseContext, object : Adapter_RCV_PhotoUser.EventRecyclerView {
                override fun onItemClicked(data: FeatureImagesModel, position: Int) {
                    dialogPhotoView?.dismiss()
                }

            })

        layoutRecyclerCustomView.recyclerView.adapter = adapterPhotoUser
        layoutRecyclerCustomView.listener = object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {


            override fun onLoadMore(page: Int) {

            }

            override fun onRefreshData() {

            }
        }


    }

    private fun callApiGetData() {


    }

    private fun initAPI() {

    }
    //endregion

}
