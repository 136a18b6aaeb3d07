/*
 * Shows a piece of text in a bottom dialog with a transparent window background and a close
 * button. newInstance stores the text. initValue caps the main layout at 95% of the device height
 * and then shows the text.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View

import butterknife.OnClick

import kotlinx.android.synthetic.main.dialog_content_confide.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.utils.getDeviceHeight

class ContentConfideDialog : BaseDialog() {
    companion object{
        fun newInstance(content: String) : ContentConfideDialog{
            val dialog = ContentConfideDialog()
            dialog.content = content
            return dialog
        }
    }
    override fun getContentView(): Int {
        return R.layout.dialog_content_confide
    }

    private var content = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyleDialog(R.style.DialogSlideAnim)
    }

    override fun initValue(savedInstanceState: Bundle?) {
        // When baseActivity is null the height cap is skipped, but the text is still set.
        baseActivity?.apply {
            val heightDevice = getDeviceHeight()
            // For a device height of 2000 this gives 1900.0, which toInt turns into 1900.
            val height = heightDevice * 0.95
            this@ContentConfideDialog.layoutMain.maxHeight = height.toInt()
        }
        tvContent.text = content
    }

    override fun initFirst() {
        setMarginDialog(0)
        isTouchCancel = true
        setGravityDialog(Gravity.BOTTOM)
        dialog?.apply {
            // Clears the window's default background so only the layout itself is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    @OnClick(R.id.tvClose)
    fun onClickView(view: View) {
        // tvClose is the only view bound to this handler, so the check passes for every bound
        // click.
        if (view.id == R.id.tvClose) {
            this.dismiss()
        }
    }

}
