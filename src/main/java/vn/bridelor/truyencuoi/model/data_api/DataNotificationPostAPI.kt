package vn.bridelor.truyencuoi.model.data_api

/**
 * Same paging fields as DataNEWSPostAPI plus token, and all default to empty.
 */
data class DataNotificationPostAPI(
        var token: String = "",
        var limit: String = "",// một trang có bao nhiêu bản ghi
        var page :String="" // hiện là trang mấy
)
