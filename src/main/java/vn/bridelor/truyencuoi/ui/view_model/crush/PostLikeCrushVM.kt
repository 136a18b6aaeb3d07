/*
 * Sends a like for a crush. Each callApi call returns its own new callAPIService LiveData around
 * RepositoryManager.Crush.postLikeCrush, and no state is shared between calls or kept in the view
 * model.
 */
package vn.bridelor.truyencuoi.ui.view_model.crush

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import vn.bridelor.truyencuoi.model.data_api.DataLikeCrushPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostLikeCrushVM : ViewModel() {

  fun callApi(dataPostAPI: DataLikeCrushPostAPI): LiveData<Resource<ServiceResponse<Any>>> {
    return callAPIService {
      setRequestFunc {
        RepositoryManager.Crush.postLikeCrush(dataPostAPI)
      }
    }
  }
}
