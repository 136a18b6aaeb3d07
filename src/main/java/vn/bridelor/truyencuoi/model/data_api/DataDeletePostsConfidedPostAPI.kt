/*
 * Pairs a token with an id, and both default to empty.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataDeletePostsConfidedPostAPI(
    var token: String = "",
    var id: String = ""
)
