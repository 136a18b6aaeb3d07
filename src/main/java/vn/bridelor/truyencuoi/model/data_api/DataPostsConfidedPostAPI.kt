/*
 * Mutable data holder for paging limit, page and status, all kept as strings.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataPostsConfidedPostAPI(
    var limit: String = "",
    var page: String = "",
    var status: String ="",
)
