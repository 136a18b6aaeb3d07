/*
 * Sends edits of a confided post to RepositoryManager.News.postUpdatePostsConfided and exposes the
 * answer, typed as PostsConfidedModel, as LiveData. callApi feeds dataPost, and responseResult
 * switches to a new callAPIService LiveData for each value.
 */
package vn.bridelor.truyencuoi.ui.view_model.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataUpdateConfidePostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostUpdateConfideVM : ViewModel() {

    private val dataPost = MutableLiveData<DataUpdateConfidePostAPI>()

    /**
     * No request is made until getResponse() has an active observer, because switchMap subscribes
     * to its source only then.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<PostsConfidedModel>>> =
        Transformations.switchMap(dataPost.debounce(0)) {
            callAPIService {
                requestFunc = {
                    RepositoryManager.News.postUpdatePostsConfided(it)
                }
            }
        }

    /**
     * Must be called on the main thread because it uses setValue. It returns this so the call can
     * chain into getResponse().
     */
    fun callApi(dataPostAPI: DataUpdateConfidePostAPI): PostUpdateConfideVM {
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<PostsConfidedModel>>> {
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
