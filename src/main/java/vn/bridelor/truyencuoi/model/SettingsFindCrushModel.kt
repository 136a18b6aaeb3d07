package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Search settings for finding a crush: wanted gender, age range (ageP lower, ageL upper) and
 * distance. A no-argument instance is the "not set" value kept after logout.
 */
data class SettingsFindCrushModel(
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("age_p")
    val ageP: Int = 0,
    @SerializedName("age_l")
    val ageL: Int = 0,
    @SerializedName("distance")
    val distance: Int = 0
)
