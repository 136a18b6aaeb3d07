/*
 * Shows the fragment's data_null string as a toast whenever this no-argument callback is invoked.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.utils.toast

internal class BannerDataNullToast(private val fragment: TabHomeFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.toast(fragment.getString(R.string.data_null))
    }
}
