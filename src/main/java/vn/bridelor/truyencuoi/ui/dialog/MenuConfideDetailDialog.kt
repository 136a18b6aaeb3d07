/*
 * A bottom settings menu for a confide screen with a dark-mode switch, a report entry and an
 * anonymous-name entry. The host passes an EventDialog through newInstance and that field is read
 * when the user acts. Flipping the switch stores "dark" or "light" in SessionManager, applies that
 * theme, recolors the dialog's own views, then calls onChangeTheme so the host can restyle itself.
 * The two rows notify the host and close the menu.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import butterknife.OnClick
import kotlinx.android.synthetic.main.dialog_menu_confide_detail.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.ThemeHelper

class MenuConfideDetailDialog : BaseDialog() {

    /**
     * Stays null unless the dialog is built through newInstance, and every callback is null-safe,
     * so the menu still works with no host.
     */
    private var listener: EventDialog? = null

    override fun initFirst() {
        setMarginDialog(0)
        setTouchCancel(true)
        setGravityDialog(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyleDialog(R.style.DialogSlideAnim)
    }

    override fun getContentView(): Int {
        return R.layout.dialog_menu_confide_detail
    }

    override fun initValue(savedInstanceState: Bundle?) {
        // The switch is set to the current theme before its listener is attached, so this first
        // setChecked does not store or apply a theme.
        context?.let {
            btnThemeDark.isChecked = ThemeHelper.isThemeDark(it)
        }
        btnThemeDark.setOnCheckedChangeListener { view, isChecked ->
            SessionManager.instance.sessionThemDark = if (isChecked) "dark" else "light"
            ThemeHelper.applyTheme(SessionManager.instance.sessionThemDark)
            // Color resources are read again and set on the dialog's views by hand, so the open
            // menu matches the new theme without being rebuilt.
            changeTheme()
            listener?.onChangeTheme()
        }

        // With a saved name such as "abc", the row reads "<setting label> - abc". With an empty
        // name it keeps the layout's text.
        if (SessionManager.instance.sessionAnonymousName.isNotEmpty()) {
            tvAnonymousName.text = "${getString(R.string.cai_dat_ten_an_danh)} - ${SessionManager.instance.sessionAnonymousName}"
        }
    }

    private fun changeTheme() {
        val c: Context? = context
        // With no context, for example after detaching, the recolor is skipped.
        if (c != null) {
            layoutMain.setBackgroundColor(ContextCompat.getColor(c, R.color.colorBackgroundMain1))
            tvTitle.setBackgroundColor(ContextCompat.getColor(c, R.color.colorBackgroundMain2))
            tvSettingDarkMode.setTextColor(ContextCompat.getColor(c, R.color.colorText))
            tvReportConfide.setTextColor(ContextCompat.getColor(c, R.color.colorText))
            viewOne.setBackgroundColor(ContextCompat.getColor(c, R.color.colorBgGray))
            viewTwo.setBackgroundColor(ContextCompat.getColor(c, R.color.colorBgGray))

            tvAnonymousName.setTextColor(ContextCompat.getColor(c, R.color.colorText))
        }
    }

    @OnClick(R.id.layoutReportConfide, R.id.layoutSetAnonymousName)
    fun onClickView(view: View) {
        // Each row tells the host first and then dismisses. Any other id does nothing.
        when (view.id) {
            R.id.layoutReportConfide -> {
                listener?.onClickReport()
                dismiss()
            }
            R.id.layoutSetAnonymousName -> {
                listener?.onClickSetAnonymousName()
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(listener: EventDialog): MenuConfideDetailDialog {
            return MenuConfideDetailDialog().apply { this.listener = listener }
        }
    }

    interface EventDialog {
        fun onClickReport()
        fun onChangeTheme()
        fun onClickSetAnonymousName()
    }
}
