/*
 * One page of videos with its paging block; the defaults make an empty page.
 */
package vn.bridelor.truyencuoi.model

data class DataVideoModel(
    var items: List<VideoModel> = emptyList(),
    var pagination: PaginationModel = PaginationModel(),
)
