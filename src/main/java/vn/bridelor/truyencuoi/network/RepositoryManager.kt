/*
 * Turns the app's request data objects into calls on GithubAPI.githubService, grouped by feature
 * into nested classes. Each group keeps its suspend functions in a companion object, so callers
 * use them as RepositoryManager.User.postLogin(...) without creating an instance. Each function
 * reads fields from one request object, wraps some of them with convertToRequestBody and passes
 * the rest through unchanged. It then returns the service's ServiceResponse without inspecting it.
 * No state is kept between calls, so every request that needs a token must carry it, and only
 * Upload builds its own request body, a multipart form made from local file paths.
 */
package vn.bridelor.truyencuoi.network

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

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
import vn.bridelor.truyencuoi.model.data_api.DataAddCommentPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataAddConfidePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataAddXuAPI
import vn.bridelor.truyencuoi.model.data_api.DataCommentPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataCrushMeLikePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataDeletePostsConfidedPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataFindCrushPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataLikeCrushPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataMyPostsConfidedPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataNEWSPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataNotificationPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataPostsConfidedPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataReportPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataSettingsFindCrushPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataUpdateConfidePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataUploadImagePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataUserCrushPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataUserUpdatePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataVideoPostAPI
import vn.bridelor.truyencuoi.model.data_api.NotificationReadPostAPI
import vn.bridelor.truyencuoi.utils.convertToRequestBody
import vn.pelnovia.simple1.network.utils_network.GithubAPI
import vn.pelnovia.simple1.network.utils_network.ServiceResponse

/**
 * Has no members of its own and serves only as a namespace for the feature groups below.
 */
class RepositoryManager {

    /**
     * Account calls: registration, the three login variants, profile reads and updates, the crush
     * listing and the coin top-up.
     */
    class User {
        companion object {
            /**
             * Sends dataPostAPI.password as both password and confirmPassword, so the server's
             * confirmation check always sees matching values. Any comparison of two typed
             * passwords has to happen before this call.
             */
            suspend fun postRegisterPhone(
                dataPostAPI: DataLoginPostAPI
            ): ServiceResponse<UserModel> {
                return GithubAPI.githubService.postRegisterPhoneAsync(
                    phone = convertToRequestBody(dataPostAPI.phone),
                    password = convertToRequestBody(dataPostAPI.password),
                    confirmPassword = convertToRequestBody(dataPostAPI.password),
                    fullName = convertToRequestBody(dataPostAPI.full_name),

                    fcmToken = convertToRequestBody(dataPostAPI.fcmToken),
                    deviceCode = convertToRequestBody(dataPostAPI.deviceCode),
                    deviceOs = convertToRequestBody(dataPostAPI.deviceOS)
                )
            }

            /**
             * Sends the same device and push-token fields as registration, adds latitude and
             * longitude, and omits the full name and password confirmation.
             */
            suspend fun postLoginPhone(
                dataPostAPI: DataLoginPostAPI
            ): ServiceResponse<UserModel> {
                return GithubAPI.githubService.postLoginPhoneAsync(
                    phone = convertToRequestBody(dataPostAPI.phone),
                    password = convertToRequestBody(dataPostAPI.password),

                    fcmToken = convertToRequestBody(dataPostAPI.fcmToken),
                    deviceCode = convertToRequestBody(dataPostAPI.deviceCode),
                    deviceOs = convertToRequestBody(dataPostAPI.deviceOS),
                    latitude = convertToRequestBody(dataPostAPI.latitude),
                    longitude = convertToRequestBody(dataPostAPI.longitude)
                )
            }

            /**
             * Identifies the user only by googleAuthCode, with no phone or password. The device,
             * push-token and location fields match postLoginPhone.
             */
            suspend fun postLogin(
                dataPostAPI: DataLoginPostAPI
            ): ServiceResponse<UserModel> {
                return GithubAPI.githubService.postLoginAsync(
                    googleAuthCode = convertToRequestBody(dataPostAPI.googleAuthCode),
                    deviceCode = convertToRequestBody(dataPostAPI.deviceCode),
                    deviceOs = convertToRequestBody(dataPostAPI.deviceOS),

                    fcmToken = convertToRequestBody(dataPostAPI.fcmToken),
                    latitude = convertToRequestBody(dataPostAPI.latitude),
                    longitude = convertToRequestBody(dataPostAPI.longitude)
                )
            }

            /**
             * Has the same field set as postLogin, except that fbAccessToken replaces
             * googleAuthCode. All three login paths therefore return the same UserModel response
             * type.
             */
            suspend fun postLoginWithFacebook(
                dataPostAPI: DataLoginPostAPI
            ): ServiceResponse<UserModel> {
                return GithubAPI.githubService.postLoginWithFacebookAsync(
                    fbAccessToken = convertToRequestBody(dataPostAPI.fbAccessToken),
                    deviceCode = convertToRequestBody(dataPostAPI.deviceCode),
                    deviceOs = convertToRequestBody(dataPostAPI.deviceOS),

                    fcmToken = convertToRequestBody(dataPostAPI.fcmToken),
                    latitude = convertToRequestBody(dataPostAPI.latitude),
                    longitude = convertToRequestBody(dataPostAPI.longitude)
                )
            }

            /**
             * Passes the token as a plain String rather than as a converted body, which is how
             * every call in this document sends its token.
             */
            suspend fun getUserMe(
                token: String
            ): ServiceResponse<UserModel> {
                return GithubAPI.githubService.getUserMeAsync(
                    token = token
                )
            }

            /**
             * Forwards most fields unwrapped. The exceptions are gender, job, level and
             * maritalStatus, which are sent as the string form of their key, so a gender whose key
             * is 1 is sent as "1". Those four are read without a null check, so each must hold a
             * value when this is called.
             */
            suspend fun postUserUpdate(
                dataPostAPI: DataUserUpdatePostAPI
            ): ServiceResponse<UserModel> {
                return GithubAPI.githubService.postUserUpdateAsync(
                    token = dataPostAPI.token,
                    fullName = dataPostAPI.fullName,
                    phone = dataPostAPI.phone,
                    avatarFileId = dataPostAPI.avatarFileId,
                    featuredImageIds = dataPostAPI.featuredImageIds,
                    about = dataPostAPI.about,
                    gender = dataPostAPI.gender.key.toString(),
                    birthDay = dataPostAPI.birthDay,
                    address = dataPostAPI.address,
                    job = dataPostAPI.job.key.toString(),
                    level = dataPostAPI.level.key.toString(),
                    interests = dataPostAPI.interests,
                    maritalStatus = dataPostAPI.maritalStatus.key.toString()
                )
            }

            /**
             * Looks up a user by numeric id and sends no token, in contrast to getUserMe, which
             * identifies the user only by token.
             */
            suspend fun getUserDetailMe(
                id: Int
            ): ServiceResponse<UserModel> {
                return GithubAPI.githubService.getUserDetailMeAsync(
                    id = id
                )
            }

            /**
             * Sends the request object's gender field under the service parameter name sex. No
             * token or location is sent, unlike Crush.getFindCrush.
             */
            suspend fun getUserCrush(
                dataPostAPI: DataUserCrushPostAPI
            ): ServiceResponse<DataUserCrushModel> {
                return GithubAPI.githubService.getUserCrushAsync(
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page,
                    sex = dataPostAPI.gender
                )
            }

            /**
             * Forwards the target user id and the xu24h amount with no token. The payload is typed
             * Any, so no typed result comes back.
             */
            suspend fun addXu(
                dataPostAPI: DataAddXuAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.postAddXuAsync(
                    idUserAddXu = dataPostAPI.idUser,
                    xu24h = dataPostAPI.xu24h
                )
            }
        }
    }

    /**
     * Matching calls: the location-based search, the caller's search settings, the users who liked
     * the caller, and the like and dislike actions.
     */
    class Crush {
        companion object {
            /**
             * Works like User.getUserCrush, but also forwards the token, latitude and longitude
             * along with the paging fields. Gender again travels as sex.
             */
            suspend fun getFindCrush(
                dataPostAPI: DataFindCrushPostAPI
            ): ServiceResponse<DataUserCrushModel> {
                return GithubAPI.githubService.getFindCrushAsync(
                    token = dataPostAPI.token,
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page,
                    sex = dataPostAPI.gender,
                    latitude = dataPostAPI.latitude,
                    longitude = dataPostAPI.longitude
                )
            }

            /**
             * Needs only the token; no paging or location fields are involved.
             */
            suspend fun getSettingsFindCrush(
                token: String
            ): ServiceResponse<SettingsFindCrushModel> {
                return GithubAPI.githubService.getSettingsFindCrushAsync(
                    token = token
                )
            }

            /**
             * Returns a paged list for the caller identified by the token, with no gender or
             * location filter sent.
             */
            suspend fun getCrushMeLike(
                dataPostAPI: DataCrushMeLikePostAPI
            ): ServiceResponse<DataUserCrushModel> {
                return GithubAPI.githubService.getCrushMeLikeAsync(
                    token = dataPostAPI.token,
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page
                )
            }


            /**
             * Forwards token, gender, age_p, age_l and distance unwrapped. The response has the
             * same type as getSettingsFindCrush, so one handler can take both.
             */
            suspend fun postSettingsFindCrush(
                dataPostAPI: DataSettingsFindCrushPostAPI
            ): ServiceResponse<SettingsFindCrushModel> {
                return GithubAPI.githubService.postSettingsFindCrushAsync(
                    token = dataPostAPI.token,
                    gender = dataPostAPI.gender,
                    age_p = dataPostAPI.age_p,
                    age_l = dataPostAPI.age_l,
                    distance = dataPostAPI.distance
                )
            }


            /**
             * Reads only user_liked from the shared DataLikeCrushPostAPI.
             */
            suspend fun postLikeCrush(
                dataPostAPI: DataLikeCrushPostAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.postLikeCrushAsync(
                    token = dataPostAPI.token,
                    user_liked = dataPostAPI.user_liked
                )
            }

            /**
             * Takes the same DataLikeCrushPostAPI as postLikeCrush but reads user_disliked
             * instead. The caller must fill the field that matches the action, because the other
             * field is not read.
             */
            suspend fun postDislikeCrush(
                dataPostAPI: DataLikeCrushPostAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.postDislikeCrushAsync(
                    token = dataPostAPI.token,
                    user_disliked = dataPostAPI.user_disliked
                )
            }

        }
    }

    /**
     * Fetches app-wide constants with no parameters or token.
     */
    class Config {
        companion object {
            suspend fun getAllConstants(): ServiceResponse<DataConfigModel> {
                return GithubAPI.githubService.getAllConstantsAsync()
            }
        }
    }

    /**
     * Handles the notification list, read marking and the unread counter, each keyed by the
     * caller's token.
     */
    class Notification {
        companion object {
            suspend fun getNotification(
                dataPostAPI: DataNotificationPostAPI
            ): ServiceResponse<DataNotificationModel> {
                return GithubAPI.githubService.getNotificationAsync(
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page,
                    token = dataPostAPI.token
                )
            }

            /**
             * Wraps only notificationId with convertToRequestBody; the token stays a plain string.
             */
            suspend fun postNotificationRead(
                dataPostAPI: NotificationReadPostAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.postNotificationReadAsync(
                    token = dataPostAPI.token,
                    notificationId = convertToRequestBody(dataPostAPI.notificationId)
                )
            }

            /**
             * Returns just the counter model, so a count can be fetched without paging through
             * getNotification.
             */
            suspend fun getCounterNotification(
                token: String
            ): ServiceResponse<CounterNotificationModel> {
                return GithubAPI.githubService.getCounterNotificationAsync(
                    token = token
                )
            }
        }
    }

    /**
     * Fetches the banner list with no parameters.
     */
    class Banner {
        companion object {
            suspend fun getBanner(): ServiceResponse<DataBannerModel> {
                return GithubAPI.githubService.getBannerAsync()
            }
        }
    }

    /**
     * Reads and posts comments on a news item.
     */
    class Comment {
        companion object {
            /**
             * Pages comments per news item through news_id; no token is sent to read them.
             */
            suspend fun getComment(
                dataPostAPI: DataCommentPostAPI
            ): ServiceResponse<DataCommentModel> {
                return GithubAPI.githubService.getCommentAsync(
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page,
                    news_id = dataPostAPI.news_id
                )
            }

            /**
             * Fixes deviceOS to "android" instead of reading it from dataPostAPI, so every comment
             * reports that platform. Each text field is wrapped with convertToRequestBody, while
             * the token is not.
             */
            suspend fun postAddComment(
                dataPostAPI: DataAddCommentPostAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.postAddCommentAsync(
                    token = dataPostAPI.token,
                    deviceCode = convertToRequestBody(dataPostAPI.deviceCode),
                    deviceOS = convertToRequestBody("android"),
                    newsId = convertToRequestBody(dataPostAPI.newsId),
                    aName = convertToRequestBody(dataPostAPI.aName),
                    content = convertToRequestBody(dataPostAPI.content)
                )
            }
        }
    }

    /**
     * Sends reports about a news item.
     */
    class Report {
        companion object {
            /**
             * Sends the report text from contentReport as the source part and dDecription under
             * its own name. As in postAddComment, deviceOS is always "android".
             */
            suspend fun postReport(
                dataPostAPI: DataReportPostAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.postReportAsync(
                    token = dataPostAPI.token,
                    deviceCode = convertToRequestBody(dataPostAPI.deviceCode),
                    deviceOS = convertToRequestBody("android"),
                    newsId = convertToRequestBody(dataPostAPI.newsId),
                    source = convertToRequestBody(dataPostAPI.contentReport),
                    dDecription = convertToRequestBody(dataPostAPI.dDecription)
                )
            }
        }
    }

    /**
     * Fetches the blog article and video lists, paged only by limit and page.
     */
    class Blog {
        companion object {
            suspend fun getNEWS(
                dataPostAPI: DataNEWSPostAPI
            ): ServiceResponse<DataNEWSModel> {
                return GithubAPI.githubService.getBlogAsync(
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page
                )
            }

            /**
             * Uses the same paging as getNEWS, but calls the video endpoint and returns
             * DataVideoModel.
             */
            suspend fun getVideos(
                dataPostAPI: DataVideoPostAPI
            ): ServiceResponse<DataVideoModel> {
                return GithubAPI.githubService.getBlogVideoAsync(
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page
                )
            }
        }
    }

    /**
     * Confided posts: the public, hot and own lists, plus add, update and delete.
     */
    class News {
        companion object {
            /**
             * Filters the list by status and sends no token.
             */
            suspend fun getPostsConfided(
                dataPostAPI: DataPostsConfidedPostAPI
            ): ServiceResponse<DataPostsConfidedModel> {
                return GithubAPI.githubService.getPostsConfidedAsync(
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page,
                    status = dataPostAPI.status
                )
            }

            /**
             * Unlike postAddConfide, forwards every field unwrapped, and sends dataPostAPI.content
             * as contentEmp. The id selects the post to change, and a single PostsConfidedModel
             * comes back.
             */
            suspend fun postUpdatePostsConfided(
                dataPostAPI: DataUpdateConfidePostAPI
            ): ServiceResponse<PostsConfidedModel> {
                return GithubAPI.githubService.postUpdateConfideAsync(
                    idConfide = dataPostAPI.id,
                    token = dataPostAPI.token,
                    deviceCode = dataPostAPI.deviceCode,
                    title = dataPostAPI.title,
                    contentEmp = dataPostAPI.content,
                    imageId = dataPostAPI.imageId
                )
            }

            /**
             * Uses the same paging and status filter as getPostsConfided, plus the token that
             * identifies the caller.
             */
            suspend fun getMyPostsConfided(
                dataPostAPI: DataMyPostsConfidedPostAPI
            ): ServiceResponse<DataPostsConfidedModel> {
                return GithubAPI.githubService.getMyPostsConfidedAsync(
                    token = dataPostAPI.token,
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page,
                    status = dataPostAPI.status
                )
            }

            /**
             * Deletes one post by id. The token and id go as plain values, and the payload is
             * typed Any.
             */
            suspend fun deletePostsConfided(
                dataPostAPI: DataDeletePostsConfidedPostAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.deletePostsConfidedAsync(
                    token = dataPostAPI.token,
                    id = dataPostAPI.id
                )
            }

            /**
             * Takes the same request type as getPostsConfided but sends only limit and page, so
             * any status set on dataPostAPI has no effect here.
             */
            suspend fun getPostsConfidedHot(
                dataPostAPI: DataPostsConfidedPostAPI
            ): ServiceResponse<DataPostsConfidedModel> {
                return GithubAPI.githubService.getPostsConfidedHotAsync(
                    limit = dataPostAPI.limit,
                    page = dataPostAPI.page
                )
            }

            /**
             * Creates a post. Every field except the token is wrapped with convertToRequestBody,
             * and deviceOS is fixed to "android" rather than taken from dataPostAPI.
             */
            suspend fun postAddConfide(
                dataPostAPI: DataAddConfidePostAPI
            ): ServiceResponse<Any> {
                return GithubAPI.githubService.postAddConfideAsync(
                    token = dataPostAPI.token,
                    deviceCode = convertToRequestBody(dataPostAPI.deviceCode),
                    deviceOS = convertToRequestBody("android"),
                    fcmToken = convertToRequestBody(dataPostAPI.fcmToken),
                    aName = convertToRequestBody(dataPostAPI.aName),
                    content = convertToRequestBody(dataPostAPI.content),
                    title = convertToRequestBody(dataPostAPI.title),
                    imageId = convertToRequestBody(dataPostAPI.imageId)
                )
            }
        }
    }

    /**
     * Uploads images; this is the one group that builds its request body itself instead of passing
     * fields to the service.
     */
    class Upload {
        companion object {
            /**
             * Builds one multipart form with a "file[]" part for each path in listPath, followed
             * by a "token" text part. For listPath ["/a/x.jpg", "/b/y.png"], the parts are file[]
             * named x.jpg, file[] named y.png, then token. An empty list yields a form that holds
             * only the token.
             */
            private fun getParamsUploadImage(
                dataPostAPI: DataUploadImagePostAPI
            ): MultipartBody {
                val builder = MultipartBody.Builder()
                // Sets the body type to multipart/form-data, because without FORM the builder
                // defaults to multipart/mixed.
                builder.setType(MultipartBody.FORM)
                // Paths are not checked here. asRequestBody reads the file only when the body is
                // written, so a missing or unreadable file fails during the upload rather than
                // while the form is built.
                dataPostAPI.listPath.forEach {
                    var imgFile = File(it)
                    val requestFile: RequestBody =
                        imgFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    // Repeats the same "file[]" name so that many files share one field. File.name
                    // gives only the last path segment, so the directory part of each path is not
                    // sent as the filename.
                    builder.addFormDataPart("file[]", imgFile.name, requestFile)
                }
                // Adds the token after all file parts, so it is always the last part of the form.
                builder.addFormDataPart("token", dataPostAPI.token)
                return builder.build()
            }

            /**
             * Sends no separate token argument, because the token travels inside the multipart
             * body built by getParamsUploadImage.
             */
            suspend fun postUploadImage(
                dataPostAPI: DataUploadImagePostAPI
            ): ServiceResponse<List<UploadImageModel>> {
                return GithubAPI.githubService.postUploadImageAsync(
                    file = getParamsUploadImage(dataPostAPI)
                )
            }
        }
    }


}
