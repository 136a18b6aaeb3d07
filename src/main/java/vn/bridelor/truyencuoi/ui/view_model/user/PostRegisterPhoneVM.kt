/*
 * Registers a phone user: callApi stores a DataLoginPostAPI payload, the same type the login
 * models send, and switchMap turns each debounced payload into a callAPIService request for
 * RepositoryManager.User.postRegisterPhone, publishing its Resource states as LiveData.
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

class PostRegisterPhoneVM : ViewModel() {
    private val dataPost = MutableLiveData<DataLoginPostAPI>()

    /**
     * A later payload makes switchMap stop forwarding the earlier request's updates.
     */
    private val responseResult = Transformations.switchMap(dataPost.debounce(0L)) { dataPostAPI ->
        callAPIService<ServiceResponse<UserModel>> {
            setRequestFunc {
                RepositoryManager.User.postRegisterPhone(dataPostAPI)
            }
        }
    }

    fun callApi(dataPostAPI: DataLoginPostAPI): PostRegisterPhoneVM {
        dataPost.value = dataPostAPI
        return this
    }

    /**
     * Returns the same LiveData instance on every call, so repeated observers share one request
     * stream.
     */
    fun getResponse(): LiveData<Resource<ServiceResponse<UserModel>>> {
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
