/*
 * Turns a string passed to callApi into a counter-notification request and exposes the result as
 * one long-lived LiveData. Values flow from dataPost through debounce(0) and switchMap into
 * responseResult, so observers keep one reference while each new input swaps the request behind
 * it.
 */
package vn.bridelor.truyencuoi.ui.view_model.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.CounterNotificationModel
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetCounterNotificationVM : ViewModel() {
    private val dataPost = MutableLiveData<String>()
    private var responseResult: LiveData<Resource<ServiceResponse<CounterNotificationModel>>>

    init {
        // switchMap stops forwarding the LiveData made for an earlier input once a newer one
        // arrives, so a late reply to an old string never reaches observers.
        responseResult = dataPost.debounce(0).switchMap { dataPostAPI ->
            callAPIService<ServiceResponse<CounterNotificationModel>> {
                setRequestFunc {
                    RepositoryManager.Notification.getCounterNotification(dataPostAPI)
                }
            }
        }
    }

    fun callApi(dataPostAPI: String): GetCounterNotificationVM {
        dataPost.value = dataPostAPI
        return this
    }

    fun getResponse(): LiveData<Resource<ServiceResponse<CounterNotificationModel>>> {
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
