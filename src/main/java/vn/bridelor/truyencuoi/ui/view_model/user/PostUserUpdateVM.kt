/*
 * Sends a user-update request through RepositoryManager.User.postUserUpdate each time callApi
 * supplies new data, and exposes the wrapped result as response. Data goes into dataPost, then
 * through debounce and switchMap, which drops the previous request's source when a newer one
 * arrives.
 */
package vn.bridelor.truyencuoi.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.model.data_api.DataUserUpdatePostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostUserUpdateVM : ViewModel() {
    private val dataPost = MutableLiveData<DataUserUpdatePostAPI>()

    /**
     * This uses setValue, so it must be called on the main thread; apply returns this view model,
     * so a caller can chain straight to response.
     */
    fun callApi(dataPostAPI: DataUserUpdatePostAPI) = apply {
        dataPost.value = dataPostAPI
    }

    /**
     * dataPost must stay declared above this initializer, because properties initialize in order.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<UserModel>>> = dataPost.debounce(0).switchMap { dataPostAPI ->
        callAPIService {
            setRequestFunc {
                RepositoryManager.User.postUserUpdate(dataPostAPI)
            }
        }
    }

    val response: LiveData<Resource<ServiceResponse<UserModel>>> get() = responseResult
}
