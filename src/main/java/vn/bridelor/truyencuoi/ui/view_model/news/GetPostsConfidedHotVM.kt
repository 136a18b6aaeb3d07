/*
 * Fetches hot confided posts through RepositoryManager.News.getPostsConfidedHot and publishes the
 * Resource-wrapped DataPostsConfidedModel reply as LiveData. A request passed to callApi goes into
 * dataPost, which the switchMap chain maps to a new callAPIService call. Observers of response see
 * only the latest request's outcome.
 */
package vn.bridelor.truyencuoi.ui.view_model.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.DataPostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataPostsConfidedPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetPostsConfidedHotVM: ViewModel() {
    private val dataPost = MutableLiveData<DataPostsConfidedPostAPI>()
    /**
     * No request is sent until response has an active observer, because switchMap listens to
     * dataPost only while observed.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<DataPostsConfidedModel>>> = dataPost.debounce(0L).switchMap {
        callAPIService {
            requestFunc = {
                RepositoryManager.News.getPostsConfidedHot(it)
            }
        }
    }
    /**
     * Returns this so the request and the observation can be chained in one expression.
     */
    fun callApi(dataPostAPI: DataPostsConfidedPostAPI): GetPostsConfidedHotVM {
        dataPost.value = dataPostAPI
        return this
    }
    fun getResponse(): LiveData<Resource<ServiceResponse<DataPostsConfidedModel>>> = responseResult

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
