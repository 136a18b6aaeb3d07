/*
 * Submits a new confide to RepositoryManager.News.postAddConfide and exposes the untyped server
 * answer as LiveData. Each callApi value reaches callAPIService through switchMap on dataPost, so
 * only the latest request's result is delivered.
 */
package vn.bridelor.truyencuoi.ui.view_model.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import vn.bridelor.truyencuoi.model.data_api.DataAddConfidePostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.utils.debounce
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.callAPIService

class PostAddConfideVM : ViewModel() {
    private val dataPost = MutableLiveData<DataAddConfidePostAPI>()

    private var responseResult: LiveData<Resource<ServiceResponse<Any>>> =
        Transformations.switchMap(dataPost.debounce(0)) {
            callAPIService {
                requestFunc = {
                    RepositoryManager.News.postAddConfide(it)
                }
            }
        }

    /**
     * Uses setValue, so it must run on the main thread. Returning this lets a caller chain
     * callApi(...).getResponse() before observing.
     */
    fun callApi(dataPostAPI: DataAddConfidePostAPI): PostAddConfideVM {
        dataPost.value = dataPostAPI
        return this
    }

    /**
     * Returns the same LiveData on every call, so every observer shares one stream of results.
     */
    fun getResponse(): LiveData<Resource<ServiceResponse<Any>>> {
        return responseResult
    }

    // Property form of getResponse(), the form screens observe.
    @get:JvmName("responseLiveData")
    val response get() = getResponse()
}
