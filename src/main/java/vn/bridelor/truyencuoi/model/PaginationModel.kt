package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Paging block of a list response. Both pages default to 0, so a missing block reads as "no more
 * pages".
 */
data class PaginationModel(
    @SerializedName("current_page")
    val currentPage: Int = 0,
    @SerializedName("last_page")
    val lastPage: Int = 0
)
