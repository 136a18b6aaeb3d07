/*
 * Reacts to a failed photo upload by first hiding the activity's loading indicator, then showing
 * the data_null string as a toast.
 */
package vn.bridelor.truyencuoi.ui.activity

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.utils.toast

internal class UploadPhotosFailureCallback(private val activity: ProfileActivity) : Function0<Unit> {
    override fun invoke() {
        activity.hideLoading()
        showDataNullToast()
    }
    private fun showDataNullToast() {
        activity.toast(activity.getString(R.string.data_null))
    }
}
