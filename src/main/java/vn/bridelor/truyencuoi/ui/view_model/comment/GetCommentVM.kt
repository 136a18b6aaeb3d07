/*
 * Fetches comments and exposes the result as LiveData. callApi stores a request in dataPost, and
 * switchMap turns each stored request into an API call. The Resource result of that call reaches
 * observers through getResponse or response.
 */
package vn.bridelor.truyencuoi.ui.view_model.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.DataCommentModel
import vn.bridelor.truyencuoi.model.data_api.DataCommentPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetCommentVM: ViewModel() {

    private val dataPost = MutableLiveData<DataCommentPostAPI>()

    /**
     * switchMap moves to the newest request's LiveData, so an earlier request's results stop
     * reaching observers once another request is stored. No call starts until the result is
     * observed.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<DataCommentModel>>> = dataPost.debounce(0L).switchMap { dataPostAPI->
        callAPIService<ServiceResponse<DataCommentModel>> {
            setRequestFunc { RepositoryManager.Comment.getComment(dataPostAPI) }
        }
    }

    fun callApi(dataPostAPI: DataCommentPostAPI): GetCommentVM{
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<DataCommentModel>>>{
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
