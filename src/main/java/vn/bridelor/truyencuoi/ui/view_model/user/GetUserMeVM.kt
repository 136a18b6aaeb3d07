/*
 * Loads the signed-in user from a token string. callApi stores the token in dataPost, the
 * switchMap turns each token into a callAPIService request, and response exposes that request's
 * Resource results.
 */
package vn.bridelor.truyencuoi.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetUserMeVM : ViewModel() {
    private val dataPost = MutableLiveData<String>()

    /**
     * When a new token arrives, switchMap stops forwarding the previous request's LiveData, so
     * only the latest call's results reach response.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<UserModel>>> = Transformations.switchMap(
        dataPost.debounce(0)
    ) { dataPostAPI ->
        callAPIService<ServiceResponse<UserModel>> {
            setRequestFunc { RepositoryManager.User.getUserMe(dataPostAPI) }
        }
    }

    fun callApi(token: String): GetUserMeVM {
        dataPost.value = token
        return this
    }

    val response: LiveData<Resource<ServiceResponse<UserModel>>>
        get() = responseResult
}
