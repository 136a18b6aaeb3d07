/*
 * Runs a video-list request through callAPIService with RepositoryManager.Blog.getVideos and
 * publishes the result through response. Each callApi replaces the request held in dataPost, and
 * switchMap then drops the earlier call's stream in favour of the new one.
 */
package vn.bridelor.truyencuoi.ui.view_model.blog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.DataVideoModel
import vn.bridelor.truyencuoi.model.data_api.DataVideoPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetBlogVideoVM : ViewModel(){
    private val dataPost: MutableLiveData<DataVideoPostAPI> = MutableLiveData()
    private val responseResult: LiveData<Resource<ServiceResponse<DataVideoModel>>> = dataPost.debounce(0L).switchMap {
        callAPIService {
            setRequestFunc { RepositoryManager.Blog.getVideos(it) }
        }
    }

    /**
     * Must be called on the main thread because it assigns value rather than posting; returns this
     * view model.
     */
    fun callApi(dataPostAPI: DataVideoPostAPI) = apply { dataPost.value = dataPostAPI }

    val response get() = responseResult

}
