/*
 * Turns request data for confided posts into a LiveData of the server's answer. callApi writes the
 * data into dataPost, and responseResult maps each value through switchMap to a new callAPIService
 * call of RepositoryManager.News.getPostsConfided.
 */
package vn.bridelor.truyencuoi.ui.view_model.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import vn.bridelor.truyencuoi.model.DataPostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataPostsConfidedPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetPostsConfidedVM : ViewModel() {

    private val dataPost = MutableLiveData<DataPostsConfidedPostAPI>()


    /**
     * switchMap only runs while this LiveData has an active observer. A value set before that is
     * kept by dataPost and requested once observing starts. A newer value drops the LiveData of
     * the earlier call.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<DataPostsConfidedModel>>> =
        Transformations.switchMap(dataPost.debounce(0)) {
            callAPIService {
                requestFunc = {
                    RepositoryManager.News.getPostsConfided(it)
                }
            }
        }


    fun callApi(dataPostAPI: DataPostsConfidedPostAPI): GetPostsConfidedVM {
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<DataPostsConfidedModel>>> {
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
