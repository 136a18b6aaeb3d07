/*
 * Sends a dislike for a crush. Every callApi call wraps RepositoryManager.Crush.postDislikeCrush
 * in a new callAPIService LiveData, and the view model holds no state, so each caller observes its
 * own returned LiveData.
 */
package vn.bridelor.truyencuoi.ui.view_model.crush

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import vn.bridelor.truyencuoi.model.data_api.DataLikeCrushPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostDislikeCrushVM : ViewModel() {

  fun callApi(dataPostAPI: DataLikeCrushPostAPI): LiveData<Resource<ServiceResponse<Any>>> {
    return callAPIService {
      setRequestFunc {
        RepositoryManager.Crush.postDislikeCrush(dataPostAPI)
      }
    }
  }


}
