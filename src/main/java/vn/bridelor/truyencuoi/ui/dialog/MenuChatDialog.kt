/*
 * A bottom menu dialog with a dark-mode switch and a report entry, both passed back through
 * EventDialog. initValue sets the switch from the current theme before attaching its listener, so
 * the initial state does not trigger a theme change. Toggling stores "dark" or "light" in the
 * session and applies it through ThemeHelper. It then recolors this dialog's own views and
 * notifies the listener.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import butterknife.OnClick

import kotlinx.android.synthetic.main.dialog_menu_chat.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.ThemeHelper

class MenuChatDialog : BaseDialog() {

    override fun getContentView(): Int {
        return R.layout.dialog_menu_chat
    }
    companion object{
        fun newInstance(listener: EventDialog) : MenuChatDialog{
            val dialog = MenuChatDialog()
            dialog.listener = listener
            return dialog
        }
    }

    /**
     * Null when the dialog is created without newInstance, and every call on it is null-safe.
     */
    private var listener: EventDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyleDialog(R.style.DialogSlideAnim)
    }

    override fun initValue(savedInstanceState: Bundle?) {
        context?.apply {
            btnThemeDark.isChecked = ThemeHelper.isThemeDark(this)
        }
        btnThemeDark.setOnCheckedChangeListener { _, isChecked ->
            SessionManager.getInstance().sessionThemDark = if (isChecked) "dark" else "light"
            // The value just stored is read back from the session and passed to ThemeHelper.
            ThemeHelper.applyTheme(SessionManager.getInstance().sessionThemDark)
            changeTheme()
            listener?.onChangeTheme()
        }
    }

    private fun changeTheme() {
        // Re-reads each color resource and sets it on the visible views, so the open dialog is
        // recolored after the theme is applied.
        context?.apply {
            layoutMain.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackgroundMain1))
            tvTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackgroundMain2))
            tvSettingDarkMode.setTextColor(ContextCompat.getColor(this, R.color.colorText))
            tvReportConfide.setTextColor(ContextCompat.getColor(this, R.color.colorText))
            viewOne.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBgGray))
        }

    }

    override fun initFirst() {
        setMarginDialog(0)
        isTouchCancel = true
        setGravityDialog(Gravity.BOTTOM)
    }

    @OnClick(R.id.layoutReportConfide)
    fun onClickView(view: View) {
        // The report entry first tells the listener and then closes the dialog. With a null
        // listener it only closes.
        if (view.id == R.id.layoutReportConfide) {
            listener?.onClickReport()
            dismiss()
        }
    }

    interface EventDialog {
        fun onChangeTheme()
        fun onClickReport()
    }
}
