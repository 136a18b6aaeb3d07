/*
 * Saves the find-crush settings. It works like the find-crush view model: callApi writes the
 * settings into dataPost and returns this view model. responseResult maps each value through
 * switchMap to a new postSettingsFindCrush request, and screens observe it through getResponse()
 * or response.
 */
package vn.bridelor.truyencuoi.ui.view_model.crush

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.SettingsFindCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataSettingsFindCrushPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostSettingsFindCrushVM : ViewModel() {

  private val dataPost = MutableLiveData<DataSettingsFindCrushPostAPI>()
  /**
   * The chain is built once, when the view model is created; it takes effect only while observed,
   * and a newer settings value replaces the older request's stream.
   */
  private var responseResult: LiveData<Resource<ServiceResponse<SettingsFindCrushModel>>> =
    dataPost.debounce(0L).switchMap {
      callAPIService {
        setRequestFunc {
          RepositoryManager.Crush.postSettingsFindCrush(it)
        }
      }
    }

  fun callApi(dataPostAPI: DataSettingsFindCrushPostAPI): PostSettingsFindCrushVM {
    // This must be called on the main thread, since LiveData.setValue throws elsewhere.
    dataPost.value = dataPostAPI
    return this
  }

  fun getResponse(): LiveData<Resource<ServiceResponse<SettingsFindCrushModel>>> = responseResult

  // Property form of getResponse(), the form screens observe.
  @get:JvmName("responseLiveData")
  val response get() = getResponse()
}
