/*
 * Sends work to one background thread, created on first use, so queued tasks run one at a time in
 * order, or to the main thread.
 */
package com.allevio.webrtc.extensions.rtc

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val executor by lazy {
    Executors.newSingleThreadExecutor()
}

private val handler = Handler(Looper.getMainLooper())

fun async(action: () -> Unit) {
    executor.execute(action)
}

fun ui(action: () -> Unit) {
    // On the main thread the action runs at once, before any posted messages.
    if (isUIThread()) {
        action()
    } else {
        handler.post(action)
    }
}

fun isUIThread(): Boolean {
    return Looper.getMainLooper().isCurrentThread
}
