/*
 * Captures List<CreateRoomChatModel?> as a runtime Type for Gson parsing.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import com.google.gson.reflect.TypeToken

import vn.bridelor.truyencuoi.model.CreateRoomChatModel

internal class UserListTypeToken : TypeToken<List<CreateRoomChatModel?>?>()
