package vn.bridelor.truyencuoi.crush

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.account.Accounts
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.model.data_api.DataSettingsFindCrushPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.pref.SessionManager

/**
 * The people the crush screens show, set up on the API replacement over plain HTTP (the server is
 * shared, so each test places its own people at a spot nobody else uses), and the signed-in user
 * made ready for crush as the app keeps him.
 */
object People {
    private val client = OkHttpClient()

    /** The "data" of an API call, which must succeed; [path] carries the query. */
    fun api(method: String, path: String): JsonObject = Accounts.api(method, path)

    /** A random place far south, far from the seeded users and (most likely) any other test's people. */
    fun spot() = LatLngModel(
        "%.4f".format(java.util.Locale.US, -60 + Random.nextDouble(20.0)),
        "%.4f".format(java.util.Locale.US, -180 + Random.nextDouble(360.0))
    )

    /**
     * [n] fresh accounts of [gender], born on [birthDay], with an avatar, last seen at [spot],
     * each with its token; [fields] are more profile fields ("&job=2&level=3"...).
     */
    fun at(spot: LatLngModel, n: Int, gender: Int = 0, birthDay: String = "2000-01-01", fields: String = ""): List<JsonObject> = (1..n).map { i ->
        val phone = "08" + (10_000_000 + Random.nextInt(89_999_999))
        val form = "phone=$phone&password=secret1&full_name=Crowd%20$i"
        send("api/user/registerWithPhone", form)
        val token = send("api/user/loginWithPhone", "$form&latitude=${spot.lat}&longitude=${spot.lng}").get("token").asString
        api("POST", "api/user/update?token=$token&gender=$gender&birth_day=$birthDay&avatar_file_id=1$fields").also { it.addProperty("token", token) }
    }

    /** A form POST, as the app's login calls send theirs; its "data" must come back. */
    private fun send(path: String, form: String): JsonObject {
        val request = Request.Builder().url(System.getProperty("truyencuoi.api.url") + path)
            .post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
            .build()
        val body = client.newCall(request).execute().use { it.body!!.string() }
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data") ?: error(body)
    }

    /**
     * A fresh signed-in account ready for crush, kept as the app keeps it: an avatar (status 1)
     * unless [avatar] is false, 10 xu, search settings ([gender], ages 18 to 40, 50 km) saved on
     * the server and in the session, and [spot] saved as the location.
     */
    fun member(spot: LatLngModel, gender: Int = 0, avatar: Boolean = true): UserModel = runBlocking {
        val user = Host.signIn("Member")
        if (avatar) api("POST", "api/user/update?token=${user.token}&avatar_file_id=1")
        api("POST", "api/user/xuHistoryIncrease?id_user=${user.id}&xu24h=10")
        val settings = RepositoryManager.Crush.postSettingsFindCrush(
            DataSettingsFindCrushPostAPI(gender.toString(), "18", "40", "50", user.token)
        ).data
        val session = SessionManager.getInstance()
        session.setSessionUser(RepositoryManager.User.getUserMe(user.token).data)
        session.setSessionSettingsFindCrush(settings)
        session.setSessionLocation(spot)
        session.sessionUser
    }

    /** The ids of the users in a page of a list reply. */
    fun ids(page: JsonObject) = page.getAsJsonArray("items").map { it.asJsonObject.get("id").asInt }
}
