/*
 * Mutable data holder grouping deviceCode, contentReport, newsId, dDecription and token, all as
 * strings.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataReportPostAPI(
    var deviceCode: String ="",
    var contentReport: String ="",
    var newsId: String ="",
    var dDecription: String ="",
    var token: String ="",
)
