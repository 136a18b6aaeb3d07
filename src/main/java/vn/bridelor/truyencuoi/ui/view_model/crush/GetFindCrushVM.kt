/*
 * Takes the same path as GetFindCrushOtherVM: a DataFindCrushPostAPI given to callApi flows
 * through debounce and switchMap into a callAPIService request to
 * RepositoryManager.Crush.getFindCrush. Observers of response receive the wrapped Resource states
 * of that request.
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

class GetFindCrushVM : ViewModel() {

    private val dataPost = MutableLiveData<DataFindCrushPostAPI>()

    private var responseResult: LiveData<Resource<ServiceResponse<DataUserCrushModel>>> =
        dataPost.debounce(0L).switchMap { dataPostAPI ->
            callAPIService<ServiceResponse<DataUserCrushModel>> {
                // The lambda captures the payload that triggered this switch, so each request
                // sends its own payload even if newer ones arrive later.
                setRequestFunc { RepositoryManager.Crush.getFindCrush(dataPostAPI) }
            }
        }

    fun callApi(dataPostAPI: DataFindCrushPostAPI) = this.also {
        dataPost.value = dataPostAPI
    }

    /**
     * The response property's getter would also compile to getResponse(), so it is renamed
     * responseLiveData on the JVM to avoid a signature clash.
     */
    fun getResponse(): LiveData<Resource<ServiceResponse<DataUserCrushModel>>> = responseResult

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
