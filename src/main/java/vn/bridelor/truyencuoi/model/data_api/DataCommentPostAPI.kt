/*
 * Carries paging values and a news id, all held as strings.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataCommentPostAPI(
    var limit: String = "",
    var page: String = "",
    var news_id: String = "",
)
