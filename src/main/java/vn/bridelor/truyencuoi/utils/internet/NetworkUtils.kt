/*
 * Reports whether the device has an active network that is connected. No active network counts as
 * not connected.
 */
package vn.bridelor.truyencuoi.utils.internet

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /** True while the active network is connected. */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
