package vn.bridelor.truyencuoi

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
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
 * one), the device id every device has (the login, comment, report and post forms send it), the
 * user's answer to the permission prompts and the prompt's own screen.
 */
object Host {
    fun prepare(grant: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a0d7e21b846")
        tapsReady()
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

    /**
     * Runs the main looper until [done] holds or [seconds] pass: network replies come back on
     * OkHttp threads and reach LiveData observers through the main looper.
     */
    fun waitFor(seconds: Long = 5, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A tap on [view]. ButterKnife's click listeners take no second tap until the main looper has
     * run again, so the looper runs after each tap.
     */
    fun tap(view: android.view.View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * ButterKnife's click listeners take no tap until the main looper has run the task the last
     * tap posted. On a device that task always runs; Robolectric drops it when a test ends, so a
     * test that ended right after a tap would leave every tap of later tests ignored. Call before a
     * test's first tap.
     */
    fun tapsReady() {
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
    }
}
