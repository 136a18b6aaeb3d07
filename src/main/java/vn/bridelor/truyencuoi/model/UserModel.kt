/*
 * Holds one user profile as read from or written to JSON with Gson, each property bound to a
 * snake_case key by its SerializedName annotation. Besides profile fields it carries a token with
 * its type and expiry, location coordinates, a list of feature images and counters such as status
 * and xu24h.
 */
package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which Gson uses,
 * leaving absent keys at those defaults. rememberToken and zodiacName are typed Any, so Gson fills
 * them with whatever the JSON holds: a string stays a string, while a number such as 5 arrives as
 * the Double 5.0.
 */
data class UserModel(
    @SerializedName("about")
    val about: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("age")
    val age: Int = 0,
    @SerializedName("avatar_file_id")
    val avatarFileId: Int = 0,
    @SerializedName("avatar_file_path")
    val avatarFilePath: String = "",
    @SerializedName("birth_day")
    val birthDay: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("full_name")
    val fullName: String = "",
    @SerializedName("full_path")
    val fullPath: String = "",
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("google_id")
    val googleId: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("interests")
    val interests: String = "",
    @SerializedName("job")
    val job: Int = 0,
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("relationship")
    val relationship: Int = 0,
    @SerializedName("remember_token")
    val rememberToken: Any = Any(),
    @SerializedName("token")
    val token: String = "",
    @SerializedName("token_expires_in")
    val tokenExpiresIn: Int = 0,
    @SerializedName("token_type")
    val tokenType: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = "",
    @SerializedName("zodiac")
    val zodiac: String = "",
    @SerializedName("zodiac_name")
    val zodiacName: Any = Any(),

    @SerializedName("feature_images")
    val featureImages: List<FeatureImagesModel> = emptyList(),
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("xu24h")
    val xu24h: Int = 0
)
