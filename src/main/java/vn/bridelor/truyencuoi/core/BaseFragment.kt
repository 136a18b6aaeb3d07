/*
 * Gives fragments hosted by a BaseActivity a shared lifecycle. onAttach keeps the host,
 * onCreateView inflates getContentView and binds it, onViewCreated passes the view to initValue,
 * and onDestroyView unbinds. The host is cleared in onDetach, so helpers that go through
 * baseActivity get null outside the attach-to-detach span. Loading dialogs are shown on the host
 * and tracked in one field, as in BaseActivity.
 */
package vn.bridelor.truyencuoi.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.utils.CommonUtils

abstract class BaseFragment : Fragment(), FragmentInitValue {
    abstract fun getContentView(): Int

    /**
     * Holds the binding from onCreateView until onDestroyView.
     */
    private var mUnBinder: Unbinder? = null
    /**
     * Stays null when the host is not a BaseActivity.
     */
    private var mBaseActivity: BaseActivity? = null
    private var mProgressDialog: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            this.mBaseActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getContentView(), container, false)
        mUnBinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initValue runs once the view exists and its fields are bound.
        initValue(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mUnBinder != null) {
            mUnBinder?.unbind()
        }
    }

    /**
     * Casts the host to HomeActivity without a check, so the host must be a HomeActivity.
     */
    open fun getMainActivity() : HomeActivity{
        return mBaseActivity as HomeActivity
    }

    /**
     * False when no BaseActivity is attached.
     */
    protected val isNetworkConnected: Boolean
        get() = mBaseActivity?.isNetworkConnected ?: false

    override fun onDetach() {
        super.onDetach()
        this.mBaseActivity = null
    }

    protected open fun hideKeyboard() {
        try {
            val imm =
                baseActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (baseActivity?.currentFocus != null) imm.hideSoftInputFromWindow(
                baseActivity?.currentFocus!!.windowToken, 0
            )
        } catch (e: Exception) {
        }
    }

    open fun showLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) return
        hideLoading()
        // No new dialog is made while the fragment is being removed.
        if (!isRemoving) mProgressDialog = CommonUtils.showLoadingDialog(baseActivity);
    }

    open fun hideLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) mProgressDialog!!.cancel()
    }

    protected open fun showKeyboard(view: View?) {
        view?.requestFocus()
        (baseActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Open, so subclasses can supply another host. hideKeyboard, showLoading and showKeyboard all
     * read it rather than the field.
     */
    open val baseActivity: BaseActivity?
        get() = mBaseActivity

    /** The same host as baseActivity, for callers that write getBaseActivity(). */
    @JvmName("baseActivityOf")
    fun getBaseActivity(): BaseActivity? = baseActivity
}
