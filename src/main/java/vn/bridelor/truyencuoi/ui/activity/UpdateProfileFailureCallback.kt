/*
 * Reacts to a failed profile update by showing the data_null string as a toast on the given
 * ProfileActivity.
 */
package vn.bridelor.truyencuoi.ui.activity

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.utils.toast

internal class UpdateProfileFailureCallback(private val activity: ProfileActivity) : Function0<Unit> {
    override fun invoke() {
        showDataNullToast()
    }
    private fun showDataNullToast() {
        activity.toast( activity.getString(R.string.data_null))
    }
}
