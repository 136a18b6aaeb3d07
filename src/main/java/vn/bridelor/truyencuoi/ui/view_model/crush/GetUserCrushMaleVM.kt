/*
 * Gives screens a find-crush result stream. callApi pushes the request into dataPost, and
 * responseResult, built once with the view model, uses switchMap to turn each new value into a
 * fresh callAPIService request. callApi returns the view model, so a call can be chained straight
 * into getResponse() or response.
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

class GetUserCrushMaleVM  : ViewModel() {

  private val dataPost = MutableLiveData<DataFindCrushPostAPI>()
  /**
   * switchMap runs only while responseResult has an active observer, and each new dataPost value
   * drops the previous request's LiveData, so screens see only the latest request.
   */
  private var responseResult: LiveData<Resource<ServiceResponse<DataUserCrushModel>>> =
    dataPost.debounce(0L).switchMap {
      callAPIService {
        setRequestFunc {
          RepositoryManager.Crush.getFindCrush(it)
        }
      }
    }

  fun callApi(dataPostAPI: DataFindCrushPostAPI): GetUserCrushMaleVM {
    // setValue must run on the main thread; a value set before anyone observes is kept and sent
    // once observation starts.
    dataPost.value = dataPostAPI
    return this
  }

  fun getResponse(): LiveData<Resource<ServiceResponse<DataUserCrushModel>>> = responseResult

  // Property form of getResponse(), the form screens observe.
  @get:JvmName("responseLiveData")
  val response get() = getResponse()
}
