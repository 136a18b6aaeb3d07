/*
 * Callback for the hot confided posts response that overwrites the hot confide adapter with the
 * response items, so each response replaces the previous list.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import vn.bridelor.truyencuoi.model.DataPostsConfidedModel
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

internal class HotConfideResponseHandler(private val fragment: TabHomeFragment) :
    Function1<ServiceResponse<DataPostsConfidedModel>, Unit> {
    override operator fun invoke(response: ServiceResponse<DataPostsConfidedModel>) {
        fragment.adapterHotConfide.setData(response.data.items)
    }
}
