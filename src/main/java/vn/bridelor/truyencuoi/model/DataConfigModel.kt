/*
 * Groups configuration option lists, each read by Gson from the snake_case JSON key in its
 * annotation and empty by default.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and all lists
 * are read-only.
 */
data class DataConfigModel(
    @SerializedName("banner_news")
    val bannerNews: List<BannerNewsModel> = emptyList(),
    @SerializedName("genders")
    val genders: List<ConfigModel> = emptyList(),
    @SerializedName("content_report")
    val contentReport: List<ConfigModel> = emptyList(),
    @SerializedName("level")
    val level: List<ConfigModel> = emptyList(),
    @SerializedName("interests")
    val interests: List<ConfigModel> = emptyList(),
    @SerializedName("relationship")
    val relationship: List<ConfigModel> = emptyList(),
    @SerializedName("job")
    val job: List<ConfigModel> = emptyList()
)
