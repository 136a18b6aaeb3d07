/*
 * A screen that shows only a toolbar: initValue sets up the layout, moves the toolbar below the
 * status bar, and the toolbar's left icon closes the screen.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import kotlinx.android.synthetic.main.activity_choose_wallpaper.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class ChooseWallpaperActivity : BaseActivity() {
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
    }

    private fun init() {
        // The top margin is set to the status bar height, so the toolbar is not drawn under the
        // status bar.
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
    }

    /**
     * BaseActivity uses this layout id as the content view for the screen.
     */
    override fun getContentView(): Int {
        return R.layout.activity_choose_wallpaper
    }
}
