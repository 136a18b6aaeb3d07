/*
 * Writes formatted messages to the Android log at debug, warn or error level, tagged with the
 * receiver's simple class name.
 */
package com.allevio.webrtc.extensions.common

import android.util.Log

fun Any.debug(message: String, vararg args: Any?) {
    try {
        // Any exception from a bad format string or from logging is caught and dropped, so the
        // message is lost silently.
        Log.d(javaClass.simpleName, String.format(message, *args))
    } catch (e: Exception) {
    }
}

fun Any.warn(message: String, vararg args: Any?) {
    try {
        Log.w(javaClass.simpleName, String.format(message, *args))
    } catch (e: Exception) {
    }
}

fun Any.error(message: String, vararg args: Any?) {
    try {
        Log.e(javaClass.simpleName, String.format(message, *args))
    } catch (e: Exception) {
    }
}
