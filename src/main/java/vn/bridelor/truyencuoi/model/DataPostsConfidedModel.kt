/*
 * One page of confide posts with its paging block; the defaults make an empty page.
 */
package vn.bridelor.truyencuoi.model

data class DataPostsConfidedModel(
    var items: List<PostsConfidedModel> = emptyList(),
    var pagination: PaginationModel = PaginationModel(),
)
