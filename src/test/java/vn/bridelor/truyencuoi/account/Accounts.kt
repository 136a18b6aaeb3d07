package vn.bridelor.truyencuoi.account

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.pref.SessionManager

/** The API replacement as the server side sees accounts, and the taps the account screens take. */
object Accounts {
    private val client = OkHttpClient()

    /** The "data" of a call on the API replacement, which must succeed; [path] carries the query. */
    fun api(method: String, path: String): JsonObject {
        val builder = Request.Builder().url(System.getProperty("truyencuoi.api.url") + path)
        if (method == "POST") builder.post(ByteArray(0).toRequestBody()) else builder.get()
        val body = client.newCall(builder.build()).execute().use { it.body!!.string() }
        val reply = JsonParser.parseString(body).asJsonObject
        assertEquals(body, 200, reply.get("code").asInt)
        return reply.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    }

    /** The account of [token] as the server holds it. */
    fun onServer(token: String) = api("GET", "api/user/me?token=$token")

    /** The logged-in user read again from the server and kept, as the splash keeps it. */
    fun refreshSession(token: String) = runBlocking {
        SessionManager.getInstance().setSessionUser(RepositoryManager.User.getUserMe(token).data)
    }

    /** A small PNG on the device, as the gallery would offer it. */
    fun picture(name: String): File {
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(0x42, 0x85, 0xF4); fillRect(0, 0, 48, 48) }.dispose()
        return File(RuntimeEnvironment.getApplication().filesDir, name).also { ImageIO.write(image, "png", it) }
    }
}

fun tap(view: View) = Host.tap(view)

fun Activity.tap(id: Int) = tap(findViewById<View>(id))

/** The view of the home tab of type [T]. */
inline fun <reified T : Fragment> FragmentActivity.tab(): View =
    supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()
