/*
 * On API 26 or higher, passes data[0] as a JSONObject to showBubble; older versions do nothing.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.os.Build

import org.json.JSONObject

fun TabHomeFragment.showChatInviteBubble(data: Array<Any>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        showBubble(baseActivity!!, true, data[0] as JSONObject)
    }
}
