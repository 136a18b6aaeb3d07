/*
 * Holds the fields for a confide post, and every field defaults to an empty string.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataAddConfidePostAPI(
    var deviceCode: String = "",
    var aName: String = "",
    var imageId: String = "",
    var content: String = "",
    var token: String = "",
    var fcmToken: String = "",
    var title : String = "",
)
