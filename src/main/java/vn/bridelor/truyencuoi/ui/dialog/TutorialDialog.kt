/*
 * A centered tutorial popup that a touch outside does not cancel. It closes only through its close
 * button, which also stores the state of the "done" checkbox in SessionManager.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.dialog_tutorial.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.pref.SessionManager

class TutorialDialog : BaseDialog() {
    override fun getContentView(): Int {
        return R.layout.dialog_tutorial
    }

    override fun initFirst() {
        setMarginDialog(12)
        setTouchCancel(false)
        setGravityDialog(Gravity.CENTER)
    }

    override fun initValue(savedInstanceState: Bundle?) {
    }

    @OnClick(R.id.imgVClose)
    fun onClickView(view: View) {
        if (view.id == R.id.imgVClose) {
            // Closing with the box unchecked writes false, which clears a done flag saved on an
            // earlier visit.
            val isDone: Boolean = cbDone.isChecked
            SessionManager.instance.sessionIsTutorialDone = isDone
            dismiss()
        }
    }

    companion object {
        fun newInstance(): TutorialDialog {
            return TutorialDialog()
        }
    }
}
