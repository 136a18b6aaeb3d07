/*
 * Runs the action on the receiver only when it is an instance of T.
 */
package com.allevio.webrtc.extensions.common

inline fun <reified T> Any.safeCast(action: T.() -> Unit) {
    if (this is T) {
        action()
    }
}
