/*
 * Appends each uploaded photo's id to the profile's featuredImageIds, then clears the
 * pending-photos flag and starts the profile update.
 */
package vn.bridelor.truyencuoi.ui.activity

import vn.bridelor.truyencuoi.model.UploadImageModel
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

internal class UploadPhotosSuccessCallback(private val activity: ProfileActivity) : Function1<ServiceResponse<List<UploadImageModel>>, Unit> {
    override fun invoke(response: ServiceResponse<List<UploadImageModel>>) {
        activity.getIdFilePhotoOld()
        for (imageModel in response.data) {
            // Ids are joined with commas and no leading comma is added: starting empty, ids 34 and
            // 56 give "34,56".
            if (activity.dataProfileUserModel.featuredImageIds.isNotEmpty()) {
                activity.dataProfileUserModel.featuredImageIds += ","
            }
            activity.dataProfileUserModel.featuredImageIds += imageModel.id
        }
        activity.isHandlePostListPhoto = false
        activity.callApiUpdateData()
    }
}
