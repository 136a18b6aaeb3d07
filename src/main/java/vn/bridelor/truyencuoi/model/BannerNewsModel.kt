/*
 * Holds a banner string, a numeric key and a value, bound to same-named JSON keys.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

data class BannerNewsModel(
    @SerializedName("banner")
    val banner: String = "",
    @SerializedName("key")
    val key: Int = 0,
    @SerializedName("value")
    val value: String = ""
)
