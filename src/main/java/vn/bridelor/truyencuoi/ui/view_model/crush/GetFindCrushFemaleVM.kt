/*
 * Searches for crush candidates with a DataFindCrushPostAPI filter through
 * RepositoryManager.Crush.getFindCrush. callApi stores the filter in dataPost, which flows through
 * debounce(0L) and switchMap into a fresh callAPIService request. The Resource-wrapped result
 * reaches callers through response, which they observe after chaining callApi.
 */
package vn.bridelor.truyencuoi.ui.view_model.crush

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.DataUserCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataFindCrushPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetFindCrushFemaleVM : ViewModel() {
    private val dataPost = MutableLiveData<DataFindCrushPostAPI>()
    private  var responseResult: LiveData<Resource<ServiceResponse<DataUserCrushModel>>> = dataPost.debounce(0L)
        .switchMap { data->
            callAPIService<ServiceResponse<DataUserCrushModel>> {
                // data is the same filter object passed to callApi, handed unchanged to
                // getFindCrush.
                setRequestFunc { RepositoryManager.Crush.getFindCrush(data) }
            }
        }

    fun callApi(dataPostAPI: DataFindCrushPostAPI): GetFindCrushFemaleVM {
        // Setting value must happen on the main thread, as MutableLiveData requires.
        dataPost.value = dataPostAPI
        // Returning this lets a caller write callApi(filter).response.observe(...) in one
        // expression.
        return  this
    }

    val response: LiveData<Resource<ServiceResponse<DataUserCrushModel>>>
        get() = responseResult
}
