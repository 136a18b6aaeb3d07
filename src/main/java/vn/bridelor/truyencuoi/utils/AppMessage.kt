/*
 * Extension functions on Activity that create three kinds of AppMessage dialog: ShowMessage,
 * ShowMessageConfirm and ShowOptionPhoto. Each kind has two entry points: one returns a Builder
 * for the caller to finish, the other builds the dialog, applies a configuration lambda and shows
 * it. Top-level variants taking the activity as an argument pass straight through to the lambda
 * forms.
 */
package vn.bridelor.truyencuoi.utils

import android.app.Activity

/**
 * Hiển thị message
 */
fun Activity.showMessage(): AppMessage.ShowMessage.Builder {
    // Nothing is shown here; displaying the dialog is left to the caller.
    return AppMessage.ShowMessage.Builder(this)
}

fun Activity.showMessageConfirm(): AppMessage.ShowMessageConfirm.Builder {
    return AppMessage.ShowMessageConfirm.Builder(this)
}

/**
 * Hiển thị message
 */
fun Activity.showMessage(block: AppMessage.ShowMessage.() -> Unit) {
    val builder = AppMessage.ShowMessage(activity = this)
    // The lambda runs before show(), so its settings are in place when the dialog is displayed.
    builder.block()
    builder.show()
}

fun Activity.showMessageConfirm(block: AppMessage.ShowMessageConfirm.() -> Unit) {
    val builder = AppMessage.ShowMessageConfirm(activity = this)
    builder.block()
    builder.show()
}

fun Activity.showOptionPhoto(): AppMessage.ShowOptionPhoto.Builder {
    return AppMessage.ShowOptionPhoto.Builder(this)
}

/**
 * Hiển thị message
 */
fun Activity.showOptionPhoto(block: AppMessage.ShowOptionPhoto.() -> Unit) {
    val builder = AppMessage.ShowOptionPhoto(activity = this)
    builder.block()
    builder.show()
}

/*
 * The same helpers taking the activity as the first argument, for callers that write
 * showMessage(activity) { … }.
 */
@JvmName("showMessageOf")
fun showMessage(activity: Activity, block: AppMessage.ShowMessage.() -> Unit) {
    activity.showMessage(block)
}

/**
 * The JVM name is required because the extension form compiles to the same (Activity, Function1)
 * signature and would clash.
 */
@JvmName("showMessageConfirmOf")
fun showMessageConfirm(activity: Activity, block: AppMessage.ShowMessageConfirm.() -> Unit) {
    activity.showMessageConfirm(block)
}

@JvmName("showOptionPhotoOf")
fun showOptionPhoto(activity: Activity, block: AppMessage.ShowOptionPhoto.() -> Unit) {
    // Delegates to the extension, so both call styles share one construction path.
    activity.showOptionPhoto(block)
}
