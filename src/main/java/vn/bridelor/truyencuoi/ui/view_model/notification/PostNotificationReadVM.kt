/*
 * Sends a notification-read request and returns its outcome as LiveData.
 */
package vn.bridelor.truyencuoi.ui.view_model.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import vn.bridelor.truyencuoi.model.data_api.NotificationReadPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostNotificationReadVM: ViewModel() {
    /**
     * The ViewModel keeps no reference to the returned LiveData, so only the caller can observe
     * it. Each call goes through callAPIService anew, without the debounce or switchMap used by
     * the other notification ViewModels.
     */
    fun callApi(dataPostAPI: NotificationReadPostAPI) : LiveData<Resource<ServiceResponse<Any>>>{
        return callAPIService {
            setRequestFunc {
                RepositoryManager.Notification.postNotificationRead(dataPostAPI)
            }
        }
    }
}
