/*
 * Helpers that make an API call and expose it as LiveData: callAPIService first emits a loading
 * Resource, then sets up a new BaseService with the caller's block, runs it, and emits the success
 * or error Resource it returns. safeResponse and getError are the two mappers BaseService uses for
 * a returned response and a thrown error.
 */
@file:JvmName("BaseServiceKt")

package vn.pelnovia.simple1.network.utils_network

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.HttpException

import vn.bridelor.truyencuoi.utils.checkNull

// Wraps the response into a Resource according to its code
@Suppress("UNUSED_VARIABLE")
internal fun <RESPONSE : BaseApiResponse> safeResponse(
    response: RESPONSE
): Resource<RESPONSE> {
    // Only code 200 counts as success; any other code, such as 404, becomes an error that carries
    // that code.
    return if (response.code == 200) {
        Resource.success(data = response, code = response.code)
    } else {
        val message = response.message.checkNull()
        Resource.error(0, response.code, message)
    }
}


// Maps a thrown error to an error Resource
internal fun <RESPONSE : BaseApiResponse> getError(
    e: Throwable
): Resource<RESPONSE> {
    // The first argument tags the kind of error: 0 for HTTP, 1 for timeout, 2 for other IO and 3
    // for anything else. The timeout case must come before IOException because
    // SocketTimeoutException is a subclass of it.
    return when (e) {
        is HttpException -> {
            Resource.error(
                0,
                e.code(),
                "${e.message} | code ${e.response()?.code()}"
            )
        }
        is SocketTimeoutException -> {
            Resource.error(
                1,
                message = "Network Timeout"
            )
        }
        is IOException -> {
            Resource.error(
                2,
                message = "Network Error"
            )
        }
        else -> {
            Resource.error(
                3,
                message = "DataModel Parse Error"
            )
        }
    }
}


private suspend fun <RESPONSE : BaseApiResponse> networkCall(
    block: BaseService<RESPONSE>.() -> Unit
) = BaseService<RESPONSE>().apply(block).apiCall()


@Suppress("UNUSED")
fun <RESPONSE : BaseApiResponse> callAPIService(
    block: (BaseService<RESPONSE>.() -> Unit)
): LiveData<Resource<RESPONSE>> = liveData {
    // The liveData block runs once the LiveData gains an active observer, so observers see the
    // loading state before the result.
    emit(Resource.loading())
    emit(networkCall(block))
}
