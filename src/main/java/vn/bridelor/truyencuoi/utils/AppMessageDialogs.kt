package vn.bridelor.truyencuoi.utils

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import vn.bridelor.truyencuoi.R

/**
 * The app's message dialogs. Title and message can be given as properties (title = …) or through
 * setTitle(…)/setMessage(…); each Builder sets the same values and shows the dialog from build().
 */
class AppMessage {

    /** A message with a single OK button. OK calls onClickConfirm; back or outside calls onClickCancel. */
    open class ShowMessage(val activity: Activity) {
        @set:JvmName("assignTitle")
        var title: String? = null
        @set:JvmName("assignMessage")
        var message: String? = null
        @set:JvmName("assignListener")
        var listener: EventMessage? = null

        fun setTitle(title: String?) {
            this.title = title
        }

        fun setMessage(message: String?) {
            this.message = message
        }

        fun setListener(listener: EventMessage?) {
            this.listener = listener
        }

        protected open fun builder(): AlertDialog.Builder {
            return AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onClickConfirm() }
                .setOnCancelListener { listener?.onClickCancel() }
        }

        fun show(): AlertDialog {
            return builder().show()
        }

        class Builder(activity: Activity) {
            private val dialog = ShowMessage(activity)

            fun setTitle(title: String?): Builder = apply { dialog.title = title }

            fun setMessage(message: String?): Builder = apply { dialog.message = message }

            fun setListener(listener: EventMessage?): Builder = apply { dialog.listener = listener }

            fun build(): ShowMessage = dialog.also { it.show() }
        }
    }

    /** A question with OK and Cancel. OK calls onClickConfirm; Cancel, back or outside call onClickCancel. */
    class ShowMessageConfirm(activity: Activity) : ShowMessage(activity) {

        override fun builder(): AlertDialog.Builder {
            return super.builder()
                .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onClickCancel() }
        }

        class Builder(activity: Activity) {
            private val dialog = ShowMessageConfirm(activity)

            fun setTitle(title: String?): Builder = apply { dialog.title = title }

            fun setMessage(message: String?): Builder = apply { dialog.message = message }

            fun setListener(listener: EventMessage?): Builder = apply { dialog.listener = listener }

            fun build(): ShowMessageConfirm = dialog.also { it.show() }
        }
    }

    /** A sheet at the bottom with the camera and gallery choices; a choice closes it. */
    class ShowOptionPhoto(val activity: Activity) {
        @set:JvmName("assignListener")
        var listener: EventOptionPhoto? = null

        fun setListener(listener: EventOptionPhoto?) {
            this.listener = listener
        }

        fun show(): AlertDialog {
            val dialogView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_option_image, null)
            val alertDialog = AlertDialog.Builder(activity).setView(dialogView).create()
            alertDialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialogView.findViewById<View>(R.id.cvTakePhoto)!!.setOnClickListener {
                alertDialog.dismiss()
                listener?.onClickCamera()
            }
            dialogView.findViewById<View>(R.id.cvFilePhoto)!!.setOnClickListener {
                alertDialog.dismiss()
                listener?.onClickGallery()
            }
            alertDialog.show()
            return alertDialog
        }

        class Builder(activity: Activity) {
            private val dialog = ShowOptionPhoto(activity)

            fun setListener(listener: EventOptionPhoto?): Builder = apply { dialog.listener = listener }

            fun build(): ShowOptionPhoto = dialog.also { it.show() }
        }
    }

    /** Both callbacks do nothing by default, so callers override only what they need. */
    interface EventMessage {
        fun onClickConfirm() {}

        fun onClickCancel() {}
    }

    interface EventOptionPhoto {
        fun onClickCamera()

        fun onClickGallery()
    }
}
