/*
 * Holds five string fields serialized under the JSON keys given in SerializedName. Unlike
 * ChatModel, senderId here is a String, and only senderId and socketId can be reassigned.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

data class CreateRoomChatModel(
    @SerializedName("senderId")
    var senderId: String = "",
    @SerializedName("socketId")
    var socketId : String="",
    @SerializedName("full_name")
    val full_name : String="",
    @SerializedName("full_path")
    val full_path : String="",
    @SerializedName("apiKey")
    val apiKey : String=""
)
