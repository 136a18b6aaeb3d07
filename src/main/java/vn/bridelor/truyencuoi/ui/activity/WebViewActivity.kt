/*
 * Shows a titled web page for an item id passed in the launching intent, and closes with an error
 * toast when the intent lacks that data. startWebViewActivity packs the name and id as extras.
 * initValue configures the toolbar and web view through init before it reads those extras, so the
 * clients are attached before loadUrl runs. The client's finish callback then clears isLoadData
 * and hides the loading bar.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

import kotlinx.android.synthetic.main.activity_web_view.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.MyWebView
import vn.bridelor.truyencuoi.views.MyWebViewClient
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class WebViewActivity : BaseActivity() {

    /**
     * Starts true and is set to false when the web view client reports a finished load.
     */
    private var isLoadData = true
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        // Layout and view setup come first because init attaches the client that hides the
        // progress bar once the page below finishes loading.
        initLayout()
        init()
        if (intent != null) {
            // Both extras are required, and startWebViewActivity always puts both.
            if (intent.hasExtra("key_name") && intent.hasExtra("key_id")) {
                val name = intent.getStringExtra("key_name")
                // The page address is the id appended to a fixed path, so id 42 gives a URL ending
                // in /webview/42.
                val url = "https://content.example/webview/${intent.getIntExtra("key_id", 0)}"
                toolbar.setTitle(name)
                webView.loadUrl(url)
            } else {
                // Missing data ends the screen right after a generic error message.
                toast(getString(R.string.da_co_loi_xay_ra))
                finish()
            }
        } else {
            toast(getString(R.string.da_co_loi_xay_ra))
            finish()
        }
    }


    private fun init() {
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar. The cast assumes the toolbar's parent uses margin layout params.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
        with(webView.settings) {
            javaScriptEnabled = true
            defaultTextEncodingName = "utf-8"
        }
        webView.webChromeClient = WebChromeClient()
        // The custom client reports page completion through EventLoadMyWebView.
        webView.webViewClient = MyWebViewClient(object : MyWebView.EventLoadMyWebView{
            override fun onLoadFinish() {
                // Any exception raised while hiding the progress bar is swallowed, and pgbLoading
                // is also read null-safely.
                try {
                    isLoadData = false
                    pgbLoading?.visibility = View.GONE
                } catch (ignored: Exception){
                }
            }
        })
    }

    companion object {
        fun startWebViewActivity(activity: Activity, name: String, id: Int) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("key_id", id)
            intent.putExtra("key_name", name)
            activity.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_web_view
    }
}
