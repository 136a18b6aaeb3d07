package vn.bridelor.truyencuoi.views

import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps links inside the WebView and tells the listener when a page has finished loading. */
class MyWebViewClient(private val listener: MyWebView.EventLoadMyWebView?) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onLoadFinish()
    }
}
