/*
 * Holds limit, page and gender as strings; being a data class, it gives value equality and copy.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataUserCrushPostAPI(
    var limit: String ="",
    var page: String ="",
    var gender: String ="",
)
