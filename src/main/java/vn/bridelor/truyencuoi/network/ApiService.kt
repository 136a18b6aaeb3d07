/*
 * Declares the app's HTTP API as a Retrofit interface. Each suspend method maps to one endpoint
 * relative to the Retrofit base URL. Retrofit builds the request from the annotations and parses
 * the response body into a ServiceResponse of the named model. Reads use GET with query
 * parameters. Writes use POST, either as multipart forms of RequestBody parts or as query strings
 * on a POST with no declared body, and one call uses DELETE. Where a session token is sent, it
 * goes as a "token" query parameter rather than a header. The methods share no state and must be
 * called from a coroutine.
 */
package vn.bridelor.truyencuoi.network

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import vn.bridelor.truyencuoi.model.CounterNotificationModel
import vn.bridelor.truyencuoi.model.DataBannerModel
import vn.bridelor.truyencuoi.model.DataCommentModel
import vn.bridelor.truyencuoi.model.DataConfigModel
import vn.bridelor.truyencuoi.model.DataNEWSModel
import vn.bridelor.truyencuoi.model.DataNotificationModel
import vn.bridelor.truyencuoi.model.DataPostsConfidedModel
import vn.bridelor.truyencuoi.model.DataUserCrushModel
import vn.bridelor.truyencuoi.model.DataVideoModel
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.model.SettingsFindCrushModel
import vn.bridelor.truyencuoi.model.UploadImageModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

/**
 * Without this, Kotlin would emit wildcard generics, such as List<? extends UploadImageModel>,
 * into the method signatures. With it, Retrofit reads the exact return types when it picks a
 * converter.
 */
@JvmSuppressWildcards
interface ApiService {
    @GET("api/banner")
    suspend fun getBannerAsync(
    ): ServiceResponse<DataBannerModel>

    @GET("api/config/getAllConstants")
    suspend fun getAllConstantsAsync(
    ): ServiceResponse<DataConfigModel>

    /**
     * With encoded = true, Retrofit puts the string into the URL exactly as given, without
     * percent-encoding it. Callers must therefore pass values that are already URL-safe. A null
     * argument leaves that parameter out of the query entirely. Paging values are strings, so a
     * page of 20 is sent as limit=20.
     */
    @GET("api/comment")
    suspend fun getCommentAsync(
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?,
        @Query("news_id", encoded = true) news_id: String?
    ): ServiceResponse<DataCommentModel>

    @GET("api/notification/count/unread")
    suspend fun getCounterNotificationAsync(
        @Query("token", encoded = true) token: String?
    ): ServiceResponse<CounterNotificationModel>

    @GET("api/crush/MeLike")
    suspend fun getCrushMeLikeAsync(
        @Query("token", encoded = true) token: String?,
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?
    ): ServiceResponse<DataUserCrushModel>

    /**
     * The Kotlin parameter "sex" is sent under the query name "gender". Latitude and longitude go
     * as caller-formatted strings, so the caller chooses their decimal precision.
     */
    @GET("api/crush/findCrush")
    suspend fun getFindCrushAsync(
        @Query("token", encoded = true) token: String?,
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?,
        @Query("gender", encoded = true) sex: String?,
        @Query("latitude", encoded = true) latitude: String?,
        @Query("longitude", encoded = true) longitude: String?
    ): ServiceResponse<DataUserCrushModel>

    /**
     * Same path family as getPostsConfidedAsync, but scoped by the token and filtered by the
     * optional status value.
     */
    @GET("api/news/me")
    suspend fun getMyPostsConfidedAsync(
        @Query("token", encoded = true) token: String?,
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?,
        @Query("status", encoded = true) status: String?
    ): ServiceResponse<DataPostsConfidedModel>

    @GET("api/blog")
    suspend fun getBlogAsync(
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?
    ): ServiceResponse<DataNEWSModel>

    @GET("api/blog/video")
    suspend fun getBlogVideoAsync(
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?
    ): ServiceResponse<DataVideoModel>

    @GET("api/notification")
    suspend fun getNotificationAsync(
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?,
        @Query("token", encoded = true) token: String?
    ): ServiceResponse<DataNotificationModel>

    @GET("api/news")
    suspend fun getPostsConfidedAsync(
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?,
        @Query("status", encoded = true) status: String?
    ): ServiceResponse<DataPostsConfidedModel>

    @GET("api/news/hot")
    suspend fun getPostsConfidedHotAsync(
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?
    ): ServiceResponse<DataPostsConfidedModel>

    @GET("api/crush/getConfig")
    suspend fun getSettingsFindCrushAsync(
        @Query("token", encoded = true) token: String?
    ): ServiceResponse<SettingsFindCrushModel>

    @GET("api/user/getGender")
    suspend fun getUserCrushAsync(
        @Query("limit", encoded = true) limit: String?,
        @Query("page", encoded = true) page: String?,
        @Query("gender", encoded = true) sex: String?
    ): ServiceResponse<DataUserCrushModel>

    /**
     * The Int id is turned into its decimal text, so 42 becomes id=42. Unlike the other user
     * lookups, this call carries no token.
     */
    @GET("api/user/detail-me")
    suspend fun getUserDetailMeAsync(
        @Query("id", encoded = true) id: Int
    ): ServiceResponse<UserModel>

    @GET("api/user/me")
    suspend fun getUserMeAsync(
        @Query("token", encoded = true) token: String?
    ): ServiceResponse<UserModel>

    @Multipart
    @POST("api/comment/add")
    suspend fun postAddCommentAsync(
        @Query("token", encoded = true) token: String?,
        @Part("device_code") deviceCode: RequestBody?,
        @Part("device_os") deviceOS: RequestBody?,
        @Part("news_id") newsId: RequestBody?,
        @Part("a_name") aName: RequestBody?,
        @Part("content") content: RequestBody?
    ): ServiceResponse<Any>

    /**
     * Builds the same multipart form as postAddCommentAsync, adding fcm_token, title and image_id
     * parts. Callers must wrap each text value in a RequestBody first.
     */
    @Multipart
    @POST("api/news/add")
    suspend fun postAddConfideAsync(
        @Query("token", encoded = true) token: String?,
        @Part("device_code") deviceCode: RequestBody?,
        @Part("device_os") deviceOS: RequestBody?,
        @Part("fcm_token") fcmToken: RequestBody?,
        @Part("a_name") aName: RequestBody?,
        @Part("content") content: RequestBody?,
        @Part("title") title: RequestBody?,
        @Part("image_id") imageId: RequestBody?
    ): ServiceResponse<Any>

    @POST("api/user/xuHistoryIncrease")
    suspend fun postAddXuAsync(
        @Query("id_user", encoded = true) idUserAddXu: Int,
        @Query("xu24h", encoded = true) xu24h: Int
    ): ServiceResponse<Any>

    /**
     * The disliked user's identifier goes in the query as user_disliked, alongside the token.
     */
    @POST("api/crush/dislike")
    suspend fun postDislikeCrushAsync(
        @Query("token", encoded = true) token: String?,
        @Query("user_disliked", encoded = true) user_disliked: String?
    ): ServiceResponse<Any>

    @POST("api/crush/like")
    suspend fun postLikeCrushAsync(
        @Query("token", encoded = true) token: String?,
        @Query("user_liked", encoded = true) user_liked: String?
    ): ServiceResponse<Any>

    /**
     * Login with a Google auth code. On success the response carries the UserModel for the
     * signed-in user.
     */
    @Multipart
    @POST("api/user/login")
    suspend fun postLoginAsync(
        @Part("google_auth_code") googleAuthCode: RequestBody?,
        @Part("device_code") deviceCode: RequestBody?,
        @Part("device_os") deviceOs: RequestBody?,
        @Part("fcm_token") fcmToken: RequestBody?,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?
    ): ServiceResponse<UserModel>

    /**
     * This login names the device identifier part "device_id". The Google and Facebook logins name
     * it "device_code", so the two must not be swapped.
     */
    @Multipart
    @POST("api/user/loginWithPhone")
    suspend fun postLoginPhoneAsync(
        @Part("phone") phone: RequestBody?,
        @Part("password") password: RequestBody?,
        @Part("fcm_token") fcmToken: RequestBody?,
        @Part("device_id") deviceCode: RequestBody?,
        @Part("device_os") deviceOs: RequestBody?,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?
    ): ServiceResponse<UserModel>

    /**
     * Same part layout as postLoginAsync, with fb_access_token in place of google_auth_code.
     */
    @Multipart
    @POST("api/user/loginWithFacebook")
    suspend fun postLoginWithFacebookAsync(
        @Part("fb_access_token") fbAccessToken: RequestBody?,
        @Part("device_code") deviceCode: RequestBody?,
        @Part("device_os") deviceOs: RequestBody?,
        @Part("fcm_token") fcmToken: RequestBody?,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?
    ): ServiceResponse<UserModel>

    /**
     * Marks one notification as read. Its id is sent as a multipart part, while the token goes in
     * the query.
     */
    @Multipart
    @POST("api/notification/read")
    suspend fun postNotificationReadAsync(
        @Query("token", encoded = true) token: String?,
        @Part("notification_id") notificationId: RequestBody?
    ): ServiceResponse<Any>

    /**
     * Sends both password and password_confirmation, plus a full_name part that the phone login
     * does not take.
     */
    @Multipart
    @POST("api/user/registerWithPhone")
    suspend fun postRegisterPhoneAsync(
        @Part("phone") phone: RequestBody?,
        @Part("password") password: RequestBody?,
        @Part("password_confirmation") confirmPassword: RequestBody?,
        @Part("full_name") fullName: RequestBody?,
        @Part("fcm_token") fcmToken: RequestBody?,
        @Part("device_id") deviceCode: RequestBody?,
        @Part("device_os") deviceOs: RequestBody?
    ): ServiceResponse<UserModel>

    /**
     * The Kotlin parameter "source" is sent as the part "content_report". The part name
     * "d_decription" must match the server exactly.
     */
    @Multipart
    @POST("api/report")
    suspend fun postReportAsync(
        @Query("token", encoded = true) token: String?,
        @Part("device_code") deviceCode: RequestBody?,
        @Part("device_os") deviceOS: RequestBody?,
        @Part("news_id") newsId: RequestBody?,
        @Part("content_report") source: RequestBody?,
        @Part("d_decription") dDecription: RequestBody?
    ): ServiceResponse<Any>

    /**
     * The search settings go as raw query parameters on a POST with no declared body. The response
     * returns a SettingsFindCrushModel.
     */
    @POST("api/crush/config")
    suspend fun postSettingsFindCrushAsync(
        @Query("token", encoded = true) token: String?,
        @Query("gender", encoded = true) gender: String?,
        @Query("age_p", encoded = true) age_p: String?,
        @Query("age_l", encoded = true) age_l: String?,
        @Query("distance", encoded = true) distance: String?
    ): ServiceResponse<SettingsFindCrushModel>

    /**
     * A null idConfide makes Retrofit throw before any request is sent, because path values must
     * not be null. Title and content lack encoded = true, so Retrofit percent-encodes them and
     * callers may pass free text. The other parameters are inserted raw.
     */
    @POST("api/news/update/{id}")
    suspend fun postUpdateConfideAsync(
        @Path("id") idConfide: String?,
        @Query("token", encoded = true) token: String?,
        @Query("device_code", encoded = true) deviceCode: String?,
        @Query("title") title: String?,
        @Query("content") contentEmp: String?,
        @Query("image_id", encoded = true) imageId: String?
    ): ServiceResponse<PostsConfidedModel>

    /**
     * The whole RequestBody is sent unchanged. The caller must build it complete, including its
     * content type and any multipart boundary. The response holds a list of UploadImageModel
     * entries.
     */
    @POST("api/upload/image")
    suspend fun postUploadImageAsync(
        @Body
        file: RequestBody
    ): ServiceResponse<List<UploadImageModel>>

    /**
     * Only full_name, about, address and interests are percent-encoded by Retrofit, since these
     * are free text. All other values go into the URL as given. Each null argument is left out of
     * the query. featured_image_ids is a single string, so several ids must be joined by the
     * caller beforehand.
     */
    @POST("api/user/update")
    suspend fun postUserUpdateAsync(
        @Query("token", encoded = true) token: String?,
        @Query("full_name") fullName: String?,
        @Query("phone", encoded = true) phone: String?,
        @Query("avatar_file_id", encoded = true) avatarFileId: String?,
        @Query("featured_image_ids", encoded = true) featuredImageIds: String?,
        @Query("about") about: String?,
        @Query("gender", encoded = true) gender: String?,
        @Query("birth_day", encoded = true) birthDay: String?,
        @Query("address") address: String?,
        @Query("job", encoded = true) job: String?,
        @Query("level", encoded = true) level: String?,
        @Query("interests") interests: String?,
        @Query("relationship", encoded = true) maritalStatus: String?
    ): ServiceResponse<UserModel>

    /**
     * A null id throws in Retrofit before the request is built, for the same reason as
     * postUpdateConfideAsync.
     */
    @DELETE("api/news/delete/{id}")
    suspend fun deletePostsConfidedAsync(
        @Path("id") id: String?,
        @Query("token", encoded = true) token: String?
    ): ServiceResponse<Any>


}
