/*
 * Requests an add-xu call through RepositoryManager.User.addXu whenever callApi posts a
 * DataAddXuAPI, and exposes the untyped response as response. switchMap follows only the newest
 * posted value, and the request chain runs only while response is observed.
 */
package vn.bridelor.truyencuoi.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.data_api.DataAddXuAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class postAddXuVM : ViewModel() {
    private val dataPost = MutableLiveData<DataAddXuAPI>()

    /**
     * setValue requires the main thread; the view model is returned so that callers can chain to
     * response.
     */
    fun callApi(dataPostAPI: DataAddXuAPI) = apply {
        dataPost.value = dataPostAPI
    }

    /**
     * The chain reads dataPost, so this declaration must stay below it.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<Any>>> = dataPost.debounce(0).switchMap { dataPostAPI ->
        callAPIService {
            setRequestFunc {
                RepositoryManager.User.addXu(dataPostAPI)
            }
        }
    }

    val response: LiveData<Resource<ServiceResponse<Any>>> get() = responseResult
}
