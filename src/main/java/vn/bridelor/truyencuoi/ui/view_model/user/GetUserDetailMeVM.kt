/*
 * Fetches one user's detail by integer id. Each id passed to callApi goes into dataPost, and the
 * switchMap turns it into a callAPIService request whose LiveData of Resource-wrapped results is
 * exposed as response. Requests run only while response has an active observer.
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

class GetUserDetailMeVM : ViewModel() {
    private val dataPost = MutableLiveData<Int>()

    private var responseResult: LiveData<Resource<ServiceResponse<UserModel>>> = Transformations.switchMap(
        dataPost.debounce(0)
    ) { dataPostAPI ->
        callAPIService<ServiceResponse<UserModel>> {
            setRequestFunc {
                RepositoryManager.User.getUserDetailMe(dataPostAPI)
            }
        }
    }

    /**
     * Sets the id through LiveData.setValue, which must run on the main thread; returning this
     * lets callers chain .response.observe.
     */
    fun callApi(id: Int): GetUserDetailMeVM {
        dataPost.value = id
        return this
    }

    val response: LiveData<Resource<ServiceResponse<UserModel>>>
        get() = responseResult
}
