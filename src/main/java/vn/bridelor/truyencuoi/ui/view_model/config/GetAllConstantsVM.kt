/*
 * Fetches the app's constant configuration through RepositoryManager.Config. callApi pushes a
 * trigger into dataPost, which passes through debounce(0L) and switchMap into a new callAPIService
 * request. The result is exposed, wrapped in Resource, as response, and switchMap runs only while
 * response has an active observer.
 */
package vn.bridelor.truyencuoi.ui.view_model.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.DataConfigModel
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetAllConstantsVM : ViewModel() {
    private val dataPost = MutableLiveData<Boolean>()
    private  var responseResult: LiveData<Resource<ServiceResponse<DataConfigModel>>> = dataPost.debounce(0L)
        .switchMap {
            // The Boolean value is never read, so posting either true or false starts the same
            // request.
            callAPIService<ServiceResponse<DataConfigModel>> {
                setRequestFunc {
                    RepositoryManager.Config.getAllConstants()
                }
            }
        }

    fun callApi(dataPostAPI: Boolean): GetAllConstantsVM {
        // Setting value must happen on the main thread, as MutableLiveData requires.
        dataPost.value = dataPostAPI
        return  this
    }

    val response: LiveData<Resource<ServiceResponse<DataConfigModel>>>
        get() = responseResult
}
