/*
 * Turns each news request given to callApi into a RepositoryManager.Blog.getNEWS call built
 * through callAPIService, and exposes the result as LiveData. switchMap follows only the newest
 * request, and no fetch starts until response has an active observer.
 */
package vn.bridelor.truyencuoi.ui.view_model.blog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import vn.bridelor.truyencuoi.model.DataNEWSModel
import vn.bridelor.truyencuoi.model.data_api.DataNEWSPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetBlogVM : ViewModel(){
    private val dataPost: MutableLiveData<DataNEWSPostAPI> = MutableLiveData()
    private val responseResult: LiveData<Resource<ServiceResponse<DataNEWSModel>>> = dataPost.debounce(0L).switchMap {
        callAPIService {
            setRequestFunc { RepositoryManager.Blog.getNEWS(it) }
        }
    }

    /**
     * Sets the value directly, so it must run on the main thread; apply returns this view model so
     * calls can chain.
     */
    fun callApi(dataPostAPI: DataNEWSPostAPI) = apply { dataPost.value = dataPostAPI }

    val response get() = responseResult

}
