/*
 * Fetches confided posts through RepositoryManager.News.getMyPostsConfided and publishes the
 * reply, a Resource-wrapped DataPostsConfidedModel, as LiveData. Each request given to callApi
 * lands in dataPost, and the switchMap chain starts a fresh callAPIService call for it. callApi
 * returns the view model, so a screen can write callApi(request).response.observe(...).
 */
package vn.bridelor.truyencuoi.ui.view_model.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.DataPostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataMyPostsConfidedPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetMyPostsConfidedHotVM: ViewModel() {
    private val dataPost = MutableLiveData<DataMyPostsConfidedPostAPI>()
    /**
     * If callApi runs again before the first reply, switchMap swaps in the new call's LiveData and
     * the first result is never delivered.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<DataPostsConfidedModel>>> = dataPost.debounce(0L).switchMap {
        callAPIService {
            requestFunc = {
                RepositoryManager.News.getMyPostsConfided(it)
            }
        }
    }
    fun callApi(dataPostAPI: DataMyPostsConfidedPostAPI): GetMyPostsConfidedHotVM {
        // Must run on the main thread, since this uses setValue.
        dataPost.value = dataPostAPI
        return this
    }
    fun getResponse(): LiveData<Resource<ServiceResponse<DataPostsConfidedModel>>> = responseResult

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
