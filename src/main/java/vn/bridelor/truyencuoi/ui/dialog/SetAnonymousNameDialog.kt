/*
 * A bottom dialog for editing the anonymous name kept in SessionManager. It opens with the
 * keyboard shown, fills in any saved name, and saves a non-empty entry when the user taps update.
 * Both the close button and a successful update go through closeDialog. onDismiss tells the host
 * after any dismissal so it can refresh whatever shows the name.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import butterknife.OnClick
import kotlinx.android.synthetic.main.dialog_set_anonymous_name.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.toast

class SetAnonymousNameDialog : BaseDialog() {

    private var listener: EventDialog? = null

    override fun initFirst() {
        setMarginDialog(0)
        setGravityDialog(Gravity.BOTTOM)
        // The soft keyboard is forced open and the window resizes around it, so the name field and
        // update button stay visible while typing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyleDialog(R.style.DialogSlideAnim)
    }

    override fun getContentView(): Int {
        return R.layout.dialog_set_anonymous_name
    }

    override fun initValue(savedInstanceState: Bundle?) {
        // The field is filled only when a name was saved before. Otherwise it keeps its empty
        // state.
        if (SessionManager.instance.sessionAnonymousName.isNotEmpty()) {
            tabName.setNameValue(SessionManager.instance.sessionAnonymousName)
        }
    }

    @OnClick(R.id.imgVClose, R.id.btnUpdate)
    internal fun onClickView(view: View) {
        when (view.id) {
            R.id.imgVClose -> {
                closeDialog()
            }
            R.id.btnUpdate -> {
                val name = tabName.nameValue
                // An empty name is ignored without a message, and the dialog stays open.
                if (name.isNotEmpty()) {
                    toast(getString(R.string.cap_nhat_ten_an_danh_thanh_cong))
                    SessionManager.instance.sessionAnonymousName = name
                    closeDialog()
                }
            }
        }
    }

    private fun closeDialog() {
        // The keyboard is hidden before dismissing because the window forces it visible.
        hideKeyboard()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host is notified before the base class handles the dismissal.
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(listener: EventDialog): SetAnonymousNameDialog {
            return SetAnonymousNameDialog().apply { this.listener = listener }
        }
    }

    interface EventDialog {
        fun onDismiss()
    }
}
