package com.codewithkael.webrtcprojectforrecord.models

/**
 * Payload of the chat socket's "call_to_user" event; the receiver id arrives as a string.
 */
data class CallToUserModel(
    val receiverId: String? = null
)
