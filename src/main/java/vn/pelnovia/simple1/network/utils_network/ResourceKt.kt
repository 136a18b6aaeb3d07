@file:JvmName("ResourceKt")

package vn.pelnovia.simple1.network.utils_network

/**
 * Does nothing when data is null; func's result is discarded.
 */
inline fun <reified R, T : BaseApiResponse> Resource<T>.getResponse(crossinline func: (T) -> R) {
    data?.let {
        func(it)
    }
}

inline fun <reified R, A, T : BaseApiResponse> Resource<T>.getResponse(
    crossinline isNotNull: (T) -> R, crossinline isNull: () -> A
) {
    // The local copy lets the compiler smart-cast data to non-null.
    val data = data
    if (data != null) {
        isNotNull(data)
    } else {
        isNull()
    }
}

/**
 * The success/error form, also taken by positional calls and by getResponse<Type>({ }, { }).
 */
@JvmName("getResponseSuccessError")
fun <T : BaseApiResponse> Resource<T>.getResponse(success: (T) -> Unit, error: () -> Unit) {
    val data = data
    if (data != null) {
        success(data)
    } else {
        error()
    }
}

/**
 * The success/statusFalse form.
 */
@JvmName("getResponseStatusFalse")
fun <R, T : BaseApiResponse> Resource<T>.getResponse(success: (T) -> R, statusFalse: () -> Unit) {
    val data = data
    if (data != null) {
        success(data)
    } else {
        statusFalse()
    }
}

/**
 * The onSuccess form; the trailing lambda runs when data is null.
 */
@JvmName("getResponseOnSuccess")
fun <T : BaseApiResponse, A> Resource<T>.getResponse(onSuccess: (T) -> Unit, isNull: () -> A) {
    val data = data
    if (data != null) {
        onSuccess(data)
    } else {
        isNull()
    }
}

/**
 * The static form, getResponse(resource, success, fail).
 */
@JvmName("getResponseOf")
fun <T : BaseApiResponse> getResponse(apiObject: Resource<T>, success: (T) -> Unit, fail: () -> Unit) {
    apiObject.getResponse(success = success, error = fail)
}
