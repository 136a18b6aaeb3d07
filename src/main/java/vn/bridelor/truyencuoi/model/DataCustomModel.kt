/*
 * Mutable holder of post, user, room, course and avatar fields, with zero or empty defaults.
 */
package vn.bridelor.truyencuoi.model

class DataCustomModel (
    var post_id: Int = 0,
    var userID: Int = 0,
    var room: String = "",
    var img: String = "",
    var name: String = "",
    var course: Int = 0,
    var status_study: Int = 0,
    var id_course: String = "",
    var language: String = "",
    var url_avatar: String = "",

)
