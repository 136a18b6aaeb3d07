/*
 * Holds an API call's state as a status, message, code, error type and optional payload; the
 * companion factories build loading, error and success values, and only success sets data.
 */
package vn.pelnovia.simple1.network.utils_network

data class Resource<T : BaseApiResponse>(
    val status: Int = 0,
    val message: String = "",
    val code: Int = 0,
    val errorType: Int = 0,
    val data: T? = null,
) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status

    companion object {
        const val LOADING = 91
        const val SUCCESS = 90
        const val ERROR = 92

        fun <T : BaseApiResponse> loading(): Resource<T> {
            return Resource(LOADING, "", 0, 0, null)
        }

        fun <T : BaseApiResponse> error(
            errorType: Int = 0, code: Int = 0, message: String = ""
        ): Resource<T> {
            return Resource(ERROR, message, code, errorType, null)
        }

        /**
         * Status stays SUCCESS whatever code is passed, so code alone does not mark success.
         */
        fun <T : BaseApiResponse> success(data: T, code: Int = 0): Resource<T> {
            return Resource(SUCCESS, "", code, 0, data)
        }
    }
}
