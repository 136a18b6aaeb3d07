/*
 * A WebView with JavaScript, wide viewport and overview mode on, set up the same way by every
 * constructor. The page load callback is delivered through MyWebViewClient, which is rebuilt with
 * the listener whenever setListener is called. A JavaScript object named AndroidFunction is
 * registered for every page, and content comes either from a URL or from an HTML string.
 */
package vn.bridelor.truyencuoi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {
    /**
     * The client set in initDefaultSetting was built while listener was still null, so this call
     * is how a load listener is attached.
     */
    public void setListener(EventLoadMyWebView listener) {
        this.listener = listener;
        this.setWebViewClient(new MyWebViewClient(this.listener));
    }

    public interface EventLoadMyWebView {
        void onLoadFinish();
    }

    private EventLoadMyWebView listener;

    /**
     * Bridge for a page that reports its height through resize, passing the value on to the given
     * callback.
     */
    public static class WebAppInterface {
        private Callback callback;

        WebAppInterface(Callback callback) {
            this.callback = callback;
        }

        /** Forwards the height reported by the web page to the callback. */
        @JavascriptInterface
        public void resize(float height) {
            callback.heightChange(height);
        }

        interface Callback {
            public void heightChange(float height);
        }
    }


    public MyWebView(Context context) {
        super(context);
        initDefaultSetting();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSetting();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSetting();
    }

    private void initDefaultSetting() {
        WebSettings webSettings = this.getSettings();

        webSettings.setJavaScriptEnabled(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setUseWideViewPort(true);

        this.setWebChromeClient(new WebChromeClient());
        // The listener field is still null at this point, since field initialisation has not yet
        // assigned it a value.
        this.setWebViewClient(new MyWebViewClient(listener));
        this.requestFocus();
        webSettings.setLightTouchEnabled(true);
        webSettings.setGeolocationEnabled(true);

        this.setSoundEffectsEnabled(true);

        // The page reaches this object as window.AndroidFunction; its height callback here does
        // nothing.
        this.addJavascriptInterface(new WebAppInterface.Callback() {

            @Override
            public void heightChange(float height) {
            }
        }, "AndroidFunction");

    }

    /**
     * The URL is also written to the log at error level.
     */
    public void load(String url) {
        this.loadUrl(url);
        Log.e("MyWebView", url);
    }

    /**
     * The argument is HTML content, not a URL. It is loaded as it stands with no base URL, so a
     * '%' or '#' in the text is shown, not decoded.
     */
    public void loadDataWithBaseUrl(String url) {
        this.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
    }
}
