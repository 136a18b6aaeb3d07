package vn.bridelor.truyencuoi.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

object CommonUtils {

    /** Height of the system status bar in pixels, 0 when the platform does not define it. */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Despite the name this turns dp into px: 16f on a density-2 screen gives 32f. Without a
     * context the system display metrics are used.
     */
    fun dpFromPx(dp: Float, context: Context?): Float {
        val resources = context?.resources ?: Resources.getSystem()
        return dp * resources.displayMetrics.density
    }

    fun dpFromPx(dp: Int, context: Context?): Float {
        return dpFromPx(dp.toFloat(), context)
    }

    /**
     * Shows a spinner over the screen that the user cannot dismiss; the caller cancels it. Gives
     * null when there is no activity to show it on.
     */
    fun showLoadingDialog(activity: Activity?): Dialog? {
        if (activity == null) return null
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ProgressBar(activity))
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }
}
