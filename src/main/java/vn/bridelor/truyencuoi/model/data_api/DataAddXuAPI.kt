/*
 * Pairs two integers with no defaults, so callers must pass both.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataAddXuAPI(
    var idUser : Int,
    var xu24h : Int
)
