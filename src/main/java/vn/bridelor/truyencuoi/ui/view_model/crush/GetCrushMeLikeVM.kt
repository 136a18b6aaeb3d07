/*
 * Requests the users matching a DataCrushMeLikePostAPI query through RepositoryManager.Crush and
 * exposes the Resource-wrapped reply as response. Each query passed to callApi goes into dataPost,
 * then through debounce(0L), and switchMap turns it into its own callAPIService request. Callers
 * usually chain callApi(query).response and observe it.
 */
package vn.bridelor.truyencuoi.ui.view_model.crush

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.DataUserCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataCrushMeLikePostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetCrushMeLikeVM : ViewModel() {
    private val dataPost = MutableLiveData<DataCrushMeLikePostAPI>()
    /**
     * switchMap drops the previous request's LiveData when a new query arrives, so response
     * carries results for the latest posted query only.
     */
    private  var responseResult: LiveData<Resource<ServiceResponse<DataUserCrushModel>>> = dataPost.debounce(0L)
        .switchMap { data->
            callAPIService<ServiceResponse<DataUserCrushModel>> {
                setRequestFunc {
                    RepositoryManager.Crush.getCrushMeLike(
                        data
                    )
                }
            }
        }

    fun callApi(dataPostAPI: DataCrushMeLikePostAPI): GetCrushMeLikeVM {
        // Setting value must happen on the main thread; with no observer on response, the query
        // waits until one subscribes.
        dataPost.value = dataPostAPI
        return  this
    }

    val response: LiveData<Resource<ServiceResponse<DataUserCrushModel>>>
        get() = responseResult
}
