package vn.bridelor.truyencuoi.model.data_api

/**
 * Limit and page are held as text, and both default to empty.
 */
data class DataNEWSPostAPI(
        var limit: String = "",// một trang có bao nhiêu bản ghi
        var page :String="" // hiện là trang mấy
)
