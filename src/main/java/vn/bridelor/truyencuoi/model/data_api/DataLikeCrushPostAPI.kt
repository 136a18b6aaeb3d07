package vn.bridelor.truyencuoi.model.data_api

/**
 * Each list is held as one string, and every field defaults to empty.
 */
data class DataLikeCrushPostAPI(
    var user_disliked: String = "",  // list người bị dislike
    var user_liked: String = "",// list người được like
    var token:String=""
)
