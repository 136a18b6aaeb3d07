@file:JvmName("AppUtils")

package vn.bridelor.truyencuoi.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import java.security.MessageDigest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/*
 * Small helpers shared by the screens. Most come in two forms, an extension and a plain function
 * taking the receiver first, because callers use both; the plain forms get their own JVM names.
 */

/** A null string becomes "", so callers can use the value without checks. */
fun String?.checkNull(): String {
    return this ?: ""
}

@JvmName("checkNullOf")
fun checkNull(value: String?): String {
    return value.checkNull()
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Shown only while the fragment is attached; a detached fragment has no context to show it in. */
fun Fragment.toast(message: String) {
    context?.toast(message)
}

@JvmName("toastOf")
fun toast(context: Context, message: String) {
    context.toast(message)
}

/** Plain-text multipart part, e.g. a form field sent next to a file. */
fun convertToRequestBody(value: String): RequestBody {
    return value.toRequestBody("text/plain".toMediaTypeOrNull())
}

/**
 * Lets the content draw under a transparent status bar. Screens then push their toolbar down by
 * CommonUtils.getStatusBarHeight.
 */
fun Activity.initLayout() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.statusBarColor = Color.TRANSPARENT
}

@JvmName("initLayoutOf")
fun initLayout(activity: Activity) {
    activity.initLayout()
}

/** Despite the name this turns dp into px, e.g. 16f on a density-2 screen gives 32f. */
fun Context.dpFromPx(dp: Float): Float {
    return CommonUtils.dpFromPx(dp, this)
}

@JvmName("dpFromPxOf")
fun dpFromPx(context: Context, dp: Float): Float {
    return CommonUtils.dpFromPx(dp, context)
}

@JvmName("dpFromPxOf")
fun dpFromPx(context: Context, dp: Int): Float {
    return CommonUtils.dpFromPx(dp, context)
}

/** Screen width in pixels. */
fun Context.getDeviceWidth(): Int {
    return resources.displayMetrics.widthPixels
}

@JvmName("getDeviceWidthOf")
fun getDeviceWidth(context: Context): Int {
    return context.getDeviceWidth()
}

/** Screen height in pixels. */
fun Context.getDeviceHeight(): Int {
    return resources.displayMetrics.heightPixels
}

@JvmName("getDeviceHeightOf")
fun getDeviceHeight(context: Context): Int {
    return context.getDeviceHeight()
}

/** The current time in epoch seconds, as text; readers turn it back with toLong() * 1000. */
fun getTimeStamp(): String {
    return (System.currentTimeMillis() / 1000).toString()
}

/** Opens the link in whichever app handles it, e.g. a browser or YouTube. */
fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

@JvmName("openUrlOf")
fun openUrl(context: Context, url: String) {
    context.openUrl(url)
}

fun showSnackBar(activity: Activity, message: String) {
    Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG).show()
}

/** Plays the default notification sound once, e.g. for an incoming chat message. */
fun playRingtone(context: Context) {
    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    RingtoneManager.getRingtone(context, uri)?.play()
}

fun setClipBoard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

/**
 * Logs the Base64 SHA-1 of each signing certificate, the key hash that sign-in consoles ask for,
 * and returns the last one ("" when none can be read).
 */
@Suppress("DEPRECATION")
fun getHashKey(context: Context): String {
    var hashKey = ""
    val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            .signingInfo?.apkContentsSigners
    } else {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
    }
    signatures?.forEach { signature ->
        val md = MessageDigest.getInstance("SHA")
        md.update(signature.toByteArray())
        hashKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP)
        Log.d("KeyHash", hashKey)
    }
    return hashKey
}

/** Runs f once, after the view's next layout pass, when its size is known. */
inline fun <T : View> T.afterLayout(crossinline f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}
