package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Notification page: the list sits under "data" with the page numbers beside it, not in a
 * pagination block.
 */
data class DataNotificationModel(
    @SerializedName("data")
    val data: List<NotificationModel> = emptyList(),
    @SerializedName("current_page")
    val currentPage: Int = 0,
    @SerializedName("last_page")
    val lastPage: Int = 0
)
