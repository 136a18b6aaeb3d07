/*
 * Holds one page of comments with its pagination, both empty by default.
 */
package vn.bridelor.truyencuoi.model

data class DataCommentModel(
    var items: List<CommentModel> = emptyList(),
    var pagination: PaginationModel = PaginationModel(),
)
