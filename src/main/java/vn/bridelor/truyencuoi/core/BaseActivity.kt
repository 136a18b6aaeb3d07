/*
 * Gives activities a shared startup. onCreate applies the saved language to the resources, sets
 * the layout from getContentView, binds views with ButterKnife and then calls initValue, in that
 * order. The binding made in onCreate is released in onDestroy. One progress dialog field is
 * shared by showLoading and hideLoading, so repeated showLoading calls reuse a showing dialog
 * rather than stacking another. Keyboard helpers and a network check complete the set.
 */
package vn.bridelor.truyencuoi.core

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import java.util.Locale
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.internet.NetworkUtils

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate and released in onDestroy. It is lateinit, so it must not be read before
     * onCreate runs.
     */
    private lateinit var mUnBinder: Unbinder
    private var mProgressDialog: Dialog? = null

    /**
     * The layout resource id that onCreate passes to setContentView. Subclasses must return a
     * valid layout.
     */
    protected abstract fun getContentView(): Int
    /**
     * Runs last in onCreate, after binding, so subclasses can use bound views here. The base
     * version does nothing.
     */
    protected open fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language stored under "language1" becomes the process default locale and is pushed
        // into this activity's resources configuration before the layout and initValue read
        // their strings.
        val pref =getSharedPreferences("ChangeLanguage",  MODE_PRIVATE)
        val language =pref.getString("language1","")
        Log.e("caca","======>"+language)
        val resources =resources
        val configuration =resources.configuration
        val locale =Locale(language)
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        createConfigurationContext(configuration)
        resources.updateConfiguration(configuration,resources.displayMetrics)
        // The layout is set only after the locale update, so its strings resolve in the chosen
        // language. ButterKnife needs the inflated views, so binding comes next.
        setContentView(getContentView())
        mUnBinder = ButterKnife.bind(this)
        initValue(savedInstanceState, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        mUnBinder.unbind()
    }

    open fun showKeyboard(view: View?) {
        view?.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    protected open fun hideKeyboard() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Only a focused view gives a window token to hide from, so with nothing focused the
            // call is skipped. Any exception is swallowed.
            if (currentFocus != null) imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    protected open fun showLoading() {
        // A dialog that is already showing is kept, so repeated calls show only one. Otherwise a
        // new one is made, except while finishing, when the field keeps its old value.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) return
        hideLoading()
        if (!isFinishing) mProgressDialog = CommonUtils.showLoadingDialog(this)
    }

    open fun hideLoading() {
        // Cancels only a showing dialog and keeps the reference, which showLoading later replaces.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) mProgressDialog!!.cancel()
    }

    protected val isShowLoading : Boolean
        get() = if (mProgressDialog != null && mProgressDialog!!.isShowing) true else false
    /**
     * Open, so subclasses can change the check. By default it asks NetworkUtils using the
     * application context.
     */
    open val isNetworkConnected: Boolean
        get() = NetworkUtils.isNetworkConnected(applicationContext)

    /** Function forms of the two values above, for callers that write isShowLoading(). */
    @JvmName("checkShowLoading")
    protected fun isShowLoading(): Boolean = isShowLoading

    /**
     * Exposed to Java as checkNetworkConnected, so its name does not clash with the property
     * getter.
     */
    @JvmName("checkNetworkConnected")
    fun isNetworkConnected(): Boolean = isNetworkConnected
}
