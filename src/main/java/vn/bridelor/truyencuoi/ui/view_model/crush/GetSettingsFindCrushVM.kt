/*
 * Loads find-crush settings for a token string: callApi pushes the token into a LiveData that
 * switchMap turns into a callAPIService request to RepositoryManager.Crush.getSettingsFindCrush.
 * Observers of response get the result, and a new token replaces any earlier request.
 */
package vn.bridelor.truyencuoi.ui.view_model.crush

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.SettingsFindCrushModel
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetSettingsFindCrushVM : ViewModel() {

    private val dataPost = MutableLiveData<String>()

    private var responseResult: LiveData<Resource<ServiceResponse<SettingsFindCrushModel>>> =
        dataPost.debounce(0L).switchMap { dataPostAPI ->
            callAPIService<ServiceResponse<SettingsFindCrushModel>> {
                setRequestFunc { RepositoryManager.Crush.getSettingsFindCrush(dataPostAPI) }
            }
        }

    fun callApi(token: String) = this.also {
        // This uses setValue, so callApi must be called on the main thread; it returns this so
        // callApi(token).response can be chained.
        dataPost.value = token
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<SettingsFindCrushModel>>> = responseResult

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
