/*
 * Turns a DataNotificationPostAPI passed to callApi into a notification-list request and exposes
 * the result as one long-lived LiveData. Inputs flow from dataPost through debounce(0) and
 * switchMap into responseResult, so observers should hold getResponse() or response, since callApi
 * only pushes a new input.
 */
package vn.bridelor.truyencuoi.ui.view_model.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.DataNotificationModel
import vn.bridelor.truyencuoi.model.data_api.DataNotificationPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetNotificationVM() : ViewModel() {
    private val dataPost = MutableLiveData<DataNotificationPostAPI>()
    private var responseResult: LiveData<Resource<ServiceResponse<DataNotificationModel>>>

    init {
        // The mapping lambda runs only while the result has an active observer, and switchMap then
        // stops forwarding the previous request's LiveData.
        responseResult = dataPost.debounce(0).switchMap { dataPostAPI ->
            callAPIService<ServiceResponse<DataNotificationModel>> {
                setRequestFunc {
                    RepositoryManager.Notification.getNotification(dataPostAPI)
                }
            }
        }
    }

    fun callApi(dataPostAPI: DataNotificationPostAPI): GetNotificationVM {
        // setValue must run on the main thread, and returning this lets callers chain the response
        // getter.
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<DataNotificationModel>>> {
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
