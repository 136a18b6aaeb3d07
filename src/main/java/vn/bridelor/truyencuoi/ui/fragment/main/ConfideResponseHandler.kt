/*
 * Handles one page of confided posts by showing or hiding the fragment's Load more button from the
 * response pagination, then appending that page's items to the confide adapter.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.view.View
import com.google.android.material.button.MaterialButton
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.model.DataPostsConfidedModel
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

internal class ConfideResponseHandler(private val fragment: TabHomeFragment) :
    Function1<ServiceResponse<DataPostsConfidedModel>, Unit> {
    override operator fun invoke(response: ServiceResponse<DataPostsConfidedModel>) {
        // Needs a live fragment view, or view!! throws. Load more shows with xem_them until
        // currentPage equals lastPage, then goes GONE.
        if (response.data.pagination.currentPage != response.data.pagination.lastPage) {
            // For example, currentPage 2 with lastPage 3 shows the button, and the label is reset
            // on every such page.
            fragment.view!!.findViewById<MaterialButton>(R.id.btnLoadMore).visibility = View.VISIBLE
            fragment.view!!.findViewById<MaterialButton>(R.id.btnLoadMore).text =
                fragment.getString(R.string.xem_them)
        } else {
            // For example, currentPage 3 with lastPage 3 hides the button because no further page
            // exists.
            fragment.view!!.findViewById<MaterialButton>(R.id.btnLoadMore).visibility = View.GONE
        }
        // This runs on both branches and appends, so successive pages accumulate in the list.
        fragment.adapterConfide.addData(response.data.items)
    }
}
