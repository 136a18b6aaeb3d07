/*
 * Parses the first event argument as a JSON integer array, removes duplicate ids, and asks the
 * user-detail view model to fetch each remaining user.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import com.google.gson.Gson

fun TabHomeFragment.handleUserConnected(args: Array<Any>) {
    val mutableListType = IntListTypeToken().type
    val idUsers: List<Int>? = Gson().fromJson(args[0].toString(), mutableListType)
    val idUsersList = removeDuplicates(idUsers as ArrayList<Int>)
    if (idUsersList != null) {
        for (idUser in idUsersList) {
            getUserDetailMeVM.callApi(idUser)
        }
    }
}
