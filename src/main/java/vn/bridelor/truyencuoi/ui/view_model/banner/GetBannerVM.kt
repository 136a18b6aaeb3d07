/*
 * Exposes banner loading as LiveData. Each value written through callApi triggers a banner request
 * through RepositoryManager, which callAPIService wraps into a Resource of the service response.
 * switchMap makes the exposed LiveData follow only the latest request.
 */
package vn.bridelor.truyencuoi.ui.view_model.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import vn.bridelor.truyencuoi.model.DataBannerModel
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class GetBannerVM : ViewModel() {

    private val dataPost = MutableLiveData<Boolean>()
    private val responseResult: LiveData<Resource<ServiceResponse<DataBannerModel>>> =
        dataPost
            .debounce(0L)
            .switchMap {
                callAPIService<ServiceResponse<DataBannerModel>> {
                    requestFunc = { RepositoryManager.Banner.getBanner() }
                }
            }

    /**
     * The switchMap lambda never reads the Boolean, so any assignment triggers a request.
     * Assigning value requires the main thread. It returns this so callers can chain
     * getResponse().
     */
    fun callApi(dataPost: Boolean) = this.apply { this@GetBannerVM.dataPost.value = dataPost }
    fun getResponse() = responseResult

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
