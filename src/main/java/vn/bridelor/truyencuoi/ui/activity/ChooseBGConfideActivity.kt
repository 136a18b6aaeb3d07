/*
 * Shows a list of background banners and hands the one the user picks back to the screen that
 * opened it. A caller starts it through startChooseBGConfideActivity with the current image id.
 * initValue reads that id, builds the list, and fills the adapter from DataConstantsManager.
 * Tapping a row puts the row's key and banner into the result intent, sets RESULT_OK and closes
 * the screen.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_choose_bg_confide.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_BGConfide
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.BannerNewsModel
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.dpFromPx
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.common.VerticalSpaceItemDecorationSingle
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class ChooseBGConfideActivity : BaseActivity() {
    private lateinit var adapterBGConfide: Adapter_RCV_BGConfide
    /**
     * Stays empty until init reads it from the launching intent, and is then passed to the adapter
     * when initRCV builds it.
     */
    private var imageIdCurrent = ""

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        // init must run before initRCV, because the adapter is built with imageIdCurrent and init
        // is where that value is read from the intent.
        init()
        initAPI()
        initRCV()
        callApiGetData()
    }

    private fun init() {

        // The top margin equals the status bar height, so the toolbar sits below the status bar
        // instead of under it.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            0,
            CommonUtils.getStatusBarHeight(baseContext),
            0,
            0
        )

        toolbar.setListener(object : ToolbarCustomView.EventClickView{
            override fun onClickIconLeft() {
                finish()
            }
        })

        // Reads the id that startChooseBGConfideActivity put under the same "keyImageId" key.
        imageIdCurrent = checkNull(intent.getStringExtra("keyImageId"))

    }

    private fun initRCV() {
        val manager = LinearLayoutManager(baseContext)
        layoutRecyclerCustomView.initRCV(manager)

        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(true)

        layoutRecyclerCustomView.recyclerView!!.setHasFixedSize(true)

        layoutRecyclerCustomView.recyclerView!!.addItemDecoration(
            VerticalSpaceItemDecorationSingle(
                dpFromPx(this, 13f).toInt(),
                dpFromPx(this, 3f).toInt()
            )
        )

        adapterBGConfide = Adapter_RCV_BGConfide(baseContext,
            imageIdCurrent,
            object : Adapter_RCV_BGConfide.EventRecyclerView {
                // The caller gets the choice in onActivityResult with keyRequestCode: the item's
                // key as a string under "keyImageId" and its banner under "keyUrlImage".
                override fun onItemClicked(data: BannerNewsModel, position: Int) {
                    val intent = Intent()
                    intent.putExtra("keyImageId", data.key.toString())
                    intent.putExtra("keyUrlImage", data.banner)
                    setResult(RESULT_OK, intent)
                    finish()
                }

            })
        layoutRecyclerCustomView.recyclerView!!.adapter = adapterBGConfide

        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onRefreshData() {

            }

            override fun onLoadMore(page: Int) {

            }
        })

        // The rows come from the shared constants held by DataConstantsManager, not from a
        // request; the !! throws if bannerNews is null when the screen opens.
        adapterBGConfide.setData(DataConstantsManager.dataConstants.bannerNews!!)

    }


    private fun callApiGetData() {

    }

    private fun initAPI() {

    }

    override fun getContentView(): Int {
        return R.layout.activity_choose_bg_confide
    }

    companion object {
        /**
         * Callers compare this value in onActivityResult to recognise the result coming from this
         * screen.
         */
        const val keyRequestCode = 2102
        fun startChooseBGConfideActivity(activity: Activity, imageIdCurrent: String) {
            val intent = Intent(activity, ChooseBGConfideActivity::class.java)
            intent.putExtra("keyImageId", imageIdCurrent)
            activity.startActivityForResult(intent, keyRequestCode)
        }
    }

}
