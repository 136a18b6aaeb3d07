/*
 * Runs a stored suspend request on the IO dispatcher and turns its response, or any error it
 * throws, into a Resource.
 */
package vn.pelnovia.simple1.network.utils_network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaseService<RESPONSE : BaseApiResponse> {

    lateinit var requestFunc: suspend () -> RESPONSE

    /**
     * Call form of setting requestFunc, as in setRequestFunc { RepositoryManager... }.
     */
    @JvmName("setRequestFuncBlock")
    fun setRequestFunc(func: suspend () -> RESPONSE) {
        requestFunc = func
    }

    suspend fun apiCall(): Resource<RESPONSE> {
        return try {
            safeResponse(
                withContext(Dispatchers.IO) {
                    // If requestFunc was never set, the access throws here and the catch below
                    // turns it into getError's type-3 error.
                    requestFunc.invoke()
                }
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            getError(e)
        }
    }
}
