/*
 * Holds one page of NEWSModel items with its pagination, both empty by default.
 */
package vn.bridelor.truyencuoi.model

data class DataNEWSModel(
    var items: List<NEWSModel> = emptyList(),
    var pagination: PaginationModel = PaginationModel(),
)
