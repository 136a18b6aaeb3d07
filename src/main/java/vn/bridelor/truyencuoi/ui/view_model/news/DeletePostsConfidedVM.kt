/*
 * Sends a confided-posts delete request and exposes its result as LiveData. callApi stores the
 * request in dataPost, and the switchMap chain turns each new value into a callAPIService call to
 * RepositoryManager.News.deletePostsConfided. Screens call callApi, then observe response.
 */
package vn.bridelor.truyencuoi.ui.view_model.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.data_api.DataDeletePostsConfidedPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class DeletePostsConfidedVM: ViewModel() {
    private val dataPost = MutableLiveData<DataDeletePostsConfidedPostAPI>()
    /**
     * switchMap drops the previous call's LiveData when a new request arrives, so observers get
     * only the newest result.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<Any>>> = dataPost.debounce(0L).switchMap {
        callAPIService {
            requestFunc = {
                RepositoryManager.News.deletePostsConfided(it)
            }
        }
    }
    fun callApi(dataPostAPI: DataDeletePostsConfidedPostAPI): DeletePostsConfidedVM {
        // Setting value requires the main thread, because LiveData.setValue throws elsewhere.
        dataPost.value = dataPostAPI
        return this
    }
    fun getResponse(): LiveData<Resource<ServiceResponse<Any>>> = responseResult

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
