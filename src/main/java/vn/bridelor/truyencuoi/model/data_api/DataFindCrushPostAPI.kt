/*
 * Bundles paging, gender, token and coordinates, all strings that default to empty.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataFindCrushPostAPI(
    var limit: String = "",
    var page: String = "",
    var gender: String = "",
    var token: String = "",
    var latitude: String = "",
    var longitude: String = ""
)
