/*
 * Parses the JSON text in data[0] into a CreateRoomChatModel list and gives the online-user
 * adapter only the entries whose apiKey equals AppConstants.apiKey.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import com.google.gson.Gson

import java.lang.reflect.Type

import vn.bridelor.truyencuoi.model.CreateRoomChatModel
import vn.bridelor.truyencuoi.utils.AppConstants

fun TabHomeFragment.setOnlineUsers(data: Array<Any>) {
    // The TypeToken subclass keeps the generic list type that Gson needs.
    val userListType: Type = UserListTypeToken().type
    val onlineUserList: List<CreateRoomChatModel> = Gson().fromJson(data[0].toString(), userListType)
    adapterUserOnline.setData(onlineUserList.filter {
        it.apiKey == AppConstants.apiKey
    })
}
