/*
 * Mutable string holder for deviceCode, imageId, content, token, id and title, compared by value.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataUpdateConfidePostAPI(
    var deviceCode: String ="",
    var imageId: String ="",
    var content: String ="",
    var token: String ="",
    var id: String ="",
    var title: String ="",
)
