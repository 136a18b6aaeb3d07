/*
 * Sends a report through RepositoryManager.Report.postReport and hands its result to observers as
 * LiveData: callApi stores the request data, and the chain on responseResult turns each stored
 * value into a new call.
 */
package vn.bridelor.truyencuoi.ui.view_model.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.data_api.DataReportPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostReportVM: ViewModel() {
    private val dataPost = MutableLiveData<DataReportPostAPI>()

    /**
     * The chain runs only while responseResult is observed, and switchMap stops following the
     * previous call's LiveData once a new value arrives.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<Any>>> = dataPost.debounce(0L).switchMap {dataPostAPI ->
        callAPIService {
            requestFunc = {RepositoryManager.Report.postReport(dataPostAPI)}
        }
    }

    fun callApi(dataPostAPI: DataReportPostAPI): PostReportVM{
        // setValue must run on the main thread.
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
