/*
 * Groups device code, name, news id, content and token as mutable strings.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataAddCommentPostAPI(
    var deviceCode: String = "",
    var aName: String = "",
    var newsId: String = "",
    var content: String = "",
    var token: String = "",
)
