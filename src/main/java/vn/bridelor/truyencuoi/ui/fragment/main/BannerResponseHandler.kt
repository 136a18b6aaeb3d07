/*
 * Banner response callback that replaces the home fragment's banner adapter contents with the
 * response items, rather than appending to them.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import vn.bridelor.truyencuoi.model.DataBannerModel
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

internal class BannerResponseHandler(private val fragment: TabHomeFragment) :
    Function1<ServiceResponse<DataBannerModel>, Unit> {
    override operator fun invoke(response: ServiceResponse<DataBannerModel>) {
        fragment.adapterBanner.setData(response.data.items)
    }
}
