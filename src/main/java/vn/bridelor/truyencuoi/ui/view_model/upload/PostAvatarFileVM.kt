/*
 * Uploads an image through RepositoryManager.Upload.postUploadImage and delivers the result, a
 * list of UploadImageModel wrapped in Resource and ServiceResponse, as LiveData. callApi stores
 * the request data in dataPost, and responseResult turns each stored value into one upload call.
 */
package vn.bridelor.truyencuoi.ui.view_model.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.UploadImageModel
import vn.bridelor.truyencuoi.model.data_api.DataUploadImagePostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostAvatarFileVM: ViewModel() {
    private val dataPost = MutableLiveData<DataUploadImagePostAPI>()

    private var responseResult: LiveData<Resource<ServiceResponse<List<UploadImageModel>>>> = dataPost.debounce(0L).switchMap { dataPostAPI ->
        callAPIService {
            requestFunc = { RepositoryManager.Upload.postUploadImage(dataPostAPI) }
        }
    }

    /**
     * Returns this so a caller can chain, as in callApi(data).response.observe(owner) { ... }.
     */
    fun callApi(dataPostAPI: DataUploadImagePostAPI): PostAvatarFileVM{
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<List<UploadImageModel>>>>{
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
