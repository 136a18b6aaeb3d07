package vn.bridelor.truyencuoi.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import butterknife.Unbinder
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.getDeviceHeight

/**
 * The dialog is built on the host BaseActivity. Size, inset, gravity and cancelability come from
 * the setters below and are applied in onStart, so they must be set before the dialog starts.
 */
abstract class BaseDialog : DialogFragment() {

    abstract fun getContentView(): Int
    private var mBaseActivity: BaseActivity? = null
    private var mDialog: Dialog? = null
    /**
     * Starts from the default isCancelable; setTouchCancel keeps both flags in step.
     */
    private var isTouchOutSideCancelable = isCancelable
    private var mUnBinder: Unbinder? = null
    private var mProgressDialog: Dialog? = null

    /**
     * Function for initialize everything in the Fragment.
     */
    abstract fun initFirst()

    /**Function for initialize data once the activity is created
     */
    abstract fun initValue(savedInstanceState: Bundle?)
    /**
     * Inset around the dialog background, passed through dpFromPx. The default is 30.
     */
    private var marginDialogValue = 30

    /**Theme of the dialog, 0 uses the default one*/
    @set:JvmName("assignStyleDialog")
    var styleDialog = 0

    /**Whether the dialog height matches the screen instead of wrapping its content */
    private var isDialogMatchParent = false

    private var isDialogHalfHeight = false
    private var isShowLoadingFirst = false

    /**Gravity Dialog  */
    @set:JvmName("assignGravityDialog")
    var gravityDialog = Gravity.CENTER

    fun setStyleDialog(style: Int) {
        styleDialog = style
    }

    fun setGravityDialog(gravity: Int) {
        gravityDialog = gravity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            mBaseActivity = context
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /**Method calls where we initialize values before layout*/
        initFirst()
        // initFirst runs before inflation, every time the view is created.
        val view = inflater.inflate(getContentView(), container, false)
        mUnBinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the host to be a BaseActivity; otherwise mBaseActivity is null and this throws.
        // A styleDialog of 0 uses the default theme.
        mDialog = if (styleDialog != 0) Dialog(mBaseActivity!!, styleDialog)
        else  Dialog(mBaseActivity!!)
        return mDialog!!
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so values changed later take effect the next time the dialog
        // starts.
        if (mDialog!!.window != null) {
            mDialog!!.setCanceledOnTouchOutside(isTouchOutSideCancelable)
            mDialog!!.setCancelable(isCancelable)
            // The transparent inset leaves an empty margin on every side of the content.
            val background: Drawable = ColorDrawable(Color.TRANSPARENT)
            val drawInset =
                InsetDrawable(background, CommonUtils.dpFromPx(marginDialogValue, mBaseActivity).toInt())
            mDialog!!.window!!.setBackgroundDrawable(drawInset)
            // The keyboard resizes the dialog and stays hidden when it opens.
            mDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            if (isDialogHalfHeight) setHalfHeightDialog() else setHeightMatchParent()
        }
        if (isShowLoadingFirst) showLoading()
    }

    /* Makes the dialog as wide as the screen,
     * its height either wraps its content or matches the screen. */
    private fun setHeightMatchParent() {
        if (mDialog!!.window == null) return
        val params: WindowManager.LayoutParams? = mDialog!!.window!!.attributes
        params!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = if (!isDialogMatchParent) ViewGroup.LayoutParams.WRAP_CONTENT
        else ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = gravityDialog
        // Assigning the attributes back is what applies the changes to the window.
        mDialog!!.window!!.attributes = params
    }

    /* Makes the dialog as wide as the screen,
     * its height is capped at 60% of the screen height. */
    private fun setHalfHeightDialog() {
        if (mDialog!!.window == null) return
        if (mDialog == null) {
            return
        }
        val window: Window = mDialog!!.window ?: return
        val params: WindowManager.LayoutParams? = window.attributes
        params!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        val height: Double = window.decorView.height.toDouble()
        // Example: device height 2000 gives a cap of 1200. A decor height of 1300 becomes 1200,
        // and 900 keeps wrap content.
        if (height >= getDeviceHeight(context!!) * 0.6) {
            params.height = (getDeviceHeight(context!!) * 0.6).toInt()
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        params.gravity = gravityDialog
        mDialog!!.window!!.attributes = params
    }

    protected fun setDialogHalfHeight(isDialogHalfHeight: Boolean) {
        this.isDialogHalfHeight = isDialogHalfHeight
    }

    /**Methods that determine whether the Dialog height matches the screen*/
    protected fun setDialogMatchParent(isMatchParent: Boolean) {
        isDialogMatchParent = isMatchParent
    }

    /**Sets the inset around the dialog background.
     * */
    protected fun setMarginDialog(margin: Int) {
        marginDialogValue = margin
    }

    /**Shows a loading dialog when the dialog starts.
     */
    protected fun setShowLoadingFirst(isShow: Boolean) {
        isShowLoadingFirst = isShow
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By now onCreateView has run, so initValue can use the bound views.
        initValue(savedInstanceState)
    }

    fun show(fragmentManager: FragmentManager?) {
        // A null manager is ignored, and no tag is given.
        if (fragmentManager != null) super.show(fragmentManager, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A loading dialog still showing goes with the dialog.
        hideLoading()
        if (mUnBinder != null) {
            mUnBinder!!.unbind()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host reference. After this, isNetworkConnected returns false and hideKeyboard
        // does nothing.
        mBaseActivity = null
    }

    /**
     * Requests full screen
     */
    protected fun setFullScreen() {
        // requestWindowFeature must run before the dialog's content is added.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!
            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Sets whether the dialog can be cancelled, also by touching outside it.
     */
    protected fun setTouchCancel(isCancel: Boolean) {
        // Controls both back-press cancel and touch-outside cancel.
        isCancelable = isCancel
        isTouchOutSideCancelable = isCancel
    }

    /**
     * Methods that check if there is a network.
     * return to false if there is no attached activity
     */
    protected val isNetworkConnected: Boolean
        get() = mBaseActivity?.isNetworkConnected ?: false

    /**
     * Hides the soft keyboard
     */
    protected fun hideKeyboard() {
        if (mBaseActivity != null) {
            try {
                val imm =
                    mBaseActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (mBaseActivity!!.currentFocus != null) {
                    imm.hideSoftInputFromWindow(mBaseActivity!!.currentFocus!!.windowToken, 0)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Displays loading dialog
     */
    protected fun showLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) return
        hideLoading()
        // Skipped while the fragment is being removed.
        if (!isRemoving) {
            mProgressDialog = CommonUtils.showLoadingDialog(mBaseActivity)
        }
    }

    /**
     * Hides Loading dialog
     */
    protected fun hideLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.cancel()
        }
    }

    /**
     * Shows the soft keyboard
     */
    protected open fun showKeyboard(view: View?) {
        view?.requestFocus()
        (mBaseActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    protected fun getBaseActivity(): BaseActivity? {
        return mBaseActivity
    }

    /** The same host as getBaseActivity(), as a property. */
    protected val baseActivity: BaseActivity?
        @JvmName("baseActivityOf") get() = mBaseActivity

    /** Whether the dialog can be cancelled; setting it works as setTouchCancel. */
    protected var isTouchCancel: Boolean
        get() = isTouchOutSideCancelable
        @JvmName("assignTouchCancel") set(value) = setTouchCancel(value)


}
