/*
 * Holds token, paging and status filter values for a posts request, all strings.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataMyPostsConfidedPostAPI(
        var token: String = "",
        var limit: String = "",
        var page: String = "",
        var status: String = ""

)
