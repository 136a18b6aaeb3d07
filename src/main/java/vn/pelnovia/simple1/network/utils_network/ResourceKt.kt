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
