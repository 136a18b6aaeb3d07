/*
 * Submits a phone login with a DataLoginPostAPI payload and publishes the resulting user as a
 * Resource stream. response yields nothing until callApi has run. An observer of response drives
 * the request, because switchMap only forwards its source while it is observed.
 */
package vn.bridelor.truyencuoi.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostLoginPhoneVM : ViewModel() {
    private val dataPost = MutableLiveData<DataLoginPostAPI>()

    private var responseResult: LiveData<Resource<ServiceResponse<UserModel>>> = Transformations.switchMap(
        dataPost.debounce(0)
    ) { dataPostAPI ->
        callAPIService<ServiceResponse<UserModel>> {
            setRequestFunc { RepositoryManager.User.postLoginPhone(dataPostAPI) }
        }
    }

    fun callApi(dataPostAPI: DataLoginPostAPI): PostLoginPhoneVM {
        // dataPost emits on every call, even with an equal payload, since MutableLiveData does not
        // compare values; setValue must run on the main thread.
        dataPost.value = dataPostAPI
        return this
    }

    val response: LiveData<Resource<ServiceResponse<UserModel>>>
        get() = responseResult
}
