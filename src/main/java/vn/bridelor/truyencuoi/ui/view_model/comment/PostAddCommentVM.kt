/*
 * Posts a new comment and exposes the server's reply as LiveData. callApi stores the request,
 * switchMap turns it into an API call, and the Resource result is read through getResponse or
 * response.
 */
package vn.bridelor.truyencuoi.ui.view_model.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.data_api.DataAddCommentPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostAddCommentVM: ViewModel() {

    private val dataPost = MutableLiveData<DataAddCommentPostAPI>()

    private var responseResult: LiveData<Resource<ServiceResponse<Any>>> = dataPost.debounce(0L).switchMap { dataPostAPI->
        callAPIService<ServiceResponse<Any>> {
            setRequestFunc { RepositoryManager.Comment.postAddComment(dataPostAPI) }
        }
    }

    fun callApi(dataPostAPI: DataAddCommentPostAPI): PostAddCommentVM{
        // Setting value needs the main thread. Returning this lets a caller chain
        // callApi(...).response and observe it in one expression.
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<Any>>>{
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
