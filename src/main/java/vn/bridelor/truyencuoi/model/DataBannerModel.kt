/*
 * Holds one page of banner items with its pagination, both empty by default.
 */
package vn.bridelor.truyencuoi.model

data class DataBannerModel(
    var items: List<BannerModel> = emptyList(),
    var pagination: PaginationModel = PaginationModel(),
)
