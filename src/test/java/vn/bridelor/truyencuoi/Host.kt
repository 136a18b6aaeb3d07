package vn.bridelor.truyencuoi

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import com.gun0912.tedpermission.TedPermissionActivity
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.pref.SessionManager

/**
 * What Android does for the app before its first screen that Robolectric leaves to the test:
 * creates the content providers the manifest declares (TedPermission finds its context through
 * one), the user's answer to the permission prompts and the prompt's own screen.
 */
object Host {
    fun prepare(grant: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        if (grant) {
            shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_AUDIO
            )
        }
    }

    /**
     * A fresh account registered on the API replacement through the app's RepositoryManager and
     * kept as the logged-in user, as LoginActivity keeps it.
     */
    fun signIn(name: String = "Tester"): UserModel = runBlocking {
        val phone = "09" + (10_000_000 + Random.nextInt(89_999_999))
        val login = DataLoginPostAPI(phone = phone, password = "secret1", full_name = name)
        RepositoryManager.User.postRegisterPhone(login)
        val user = RepositoryManager.User.postLoginPhone(login).data
        SessionManager.getInstance().setSessionUser(user)
        user
    }

    /** Android shows the screen an activity starts: here, TedPermission's prompt when asked for. */
    fun answerPermissions(activity: Activity) {
        val prompt = shadowOf(activity).peekNextStartedActivity() ?: return
        if (prompt.component?.className == TedPermissionActivity::class.java.name) {
            shadowOf(activity).nextStartedActivity
            Robolectric.buildActivity(TedPermissionActivity::class.java, prompt).setup()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
