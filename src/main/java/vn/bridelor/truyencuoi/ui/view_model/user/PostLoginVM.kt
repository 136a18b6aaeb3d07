/*
 * Sends a login payload through RepositoryManager.User.postLogin and exposes the result as
 * LiveData: callApi writes dataPost, which passes through the debounce helper into switchMap,
 * which starts a callAPIService request for each payload.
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

class PostLoginVM : ViewModel() {
    private val dataPost = MutableLiveData<DataLoginPostAPI>()

    /**
     * switchMap runs only while responseResult is observed, and each new payload replaces the
     * previous request's LiveData, so observers see only the newest call.
     */
    private val responseResult = Transformations.switchMap(dataPost.debounce(0L)) { dataPostAPI ->
        callAPIService<ServiceResponse<UserModel>> {
            setRequestFunc {
                RepositoryManager.User.postLogin(dataPostAPI)
            }
        }
    }

    /**
     * setValue requires the main thread; returning this allows
     * callApi(data).response.observe(...).
     */
    fun callApi(dataPostAPI: DataLoginPostAPI): PostLoginVM {
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<UserModel>>> {
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
