package vn.bridelor.truyencuoi.model

/**
 * All fields have defaults, so a no-argument instance holds an empty page. items is mutable because
 * the card stack appends it as it is.
 */
data class DataUserCrushModel(
    var items: MutableList<UserCrushModel> = mutableListOf(),
    var pagination: PaginationModel = PaginationModel(),
)
