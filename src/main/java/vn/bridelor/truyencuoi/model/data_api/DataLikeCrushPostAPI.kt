package vn.bridelor.truyencuoi.model.data_api

/**
 * Each list is held as one string, and every field defaults to empty.
 */
data class DataLikeCrushPostAPI(
    var user_disliked: String = "",  // list người bị dislike
    var user_liked: String = "",// list người được like
    var token:String=""
) {
    /**
     * Swipe form: the disliked id first, the liked id second, then the token, the swipe type (2
     * dislike, 1 like) and an unused last value. A null id is sent as empty.
     */
    constructor(
        user_disliked: String?,
        user_liked: String?,
        token: String,
        type: Int,
        extra: String?
    ) : this(user_disliked ?: "", user_liked ?: "", token)
}
