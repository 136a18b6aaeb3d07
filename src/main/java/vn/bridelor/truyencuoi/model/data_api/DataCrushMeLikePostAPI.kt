/*
 * Holds read-only token and paging strings, each empty by default.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataCrushMeLikePostAPI (
    val token: String = "",
    val limit: String = "",
    val page: String = ""
)
