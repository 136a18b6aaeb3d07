/*
 * Carries paging parameters, limit and page, both kept as strings that default to empty.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataVideoPostAPI (

    var limit: String = "",
    var page: String = ""

)
