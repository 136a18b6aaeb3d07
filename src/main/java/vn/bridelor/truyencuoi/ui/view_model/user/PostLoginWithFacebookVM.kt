/*
 * Performs the Facebook login request: each payload given to callApi is stored in dataPost, passed
 * through the debounce helper, and mapped by switchMap to a fresh callAPIService call of
 * RepositoryManager.User.postLoginWithFacebook, whose Resource states reach observers of response.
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

class PostLoginWithFacebookVM : ViewModel() {
    /**
     * Empty until callApi runs, so no request starts before then.
     */
    private val dataPost = MutableLiveData<DataLoginPostAPI>()

    private val responseResult = Transformations.switchMap(dataPost.debounce(0L)) { dataPostAPI ->
        callAPIService<ServiceResponse<UserModel>> {
            setRequestFunc {
                RepositoryManager.User.postLoginWithFacebook(dataPostAPI)
            }
        }
    }

    /**
     * Main thread only, as it uses setValue; the result reaches observers only if response is
     * being observed.
     */
    fun callApi(dataPostAPI: DataLoginPostAPI): PostLoginWithFacebookVM {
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
