/*
 * Reacts to a successful avatar upload by storing the first returned id as the profile's
 * avatarFileId, clearing the pending-avatar state and then starting the profile update.
 */
package vn.bridelor.truyencuoi.ui.activity

import vn.bridelor.truyencuoi.model.UploadImageModel
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

internal class UploadAvatarSuccessCallback(private val activity: ProfileActivity) : Function1<ServiceResponse<List<UploadImageModel>>, Unit> {
    override fun invoke(response: ServiceResponse<List<UploadImageModel>>) {
        // With an empty list, avatarFileId stays as it was, but the update still runs.
        if (response.data.isNotEmpty()) {
            val imageModel = response.data[0]
            activity.dataProfileUserModel.avatarFileId = imageModel.id.toString()
        }
        activity.isHandlePostAvatar = false
        activity.pathAva = ""
        activity.callApiUpdateData()
    }
}
