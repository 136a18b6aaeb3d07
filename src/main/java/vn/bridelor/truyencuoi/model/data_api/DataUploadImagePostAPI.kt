/*
 * Pairs a listPath of strings with a token string, both reassignable var properties.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataUploadImagePostAPI(
    var listPath: List<String> = listOf(),
    var token: String = "",
)
