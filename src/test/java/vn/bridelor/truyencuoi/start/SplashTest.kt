package vn.bridelor.truyencuoi.start

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.gun0912.tedpermission.TedPermissionActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.account.Accounts
import vn.bridelor.truyencuoi.account.tap
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.HomeVNActivity
import vn.bridelor.truyencuoi.ui.activity.SplashActivity

/**
 * Job 1, the splash after SimpleApplication (AppStartTest has the plain first launch): location,
 * FCM token and the saved login checked with the server, the offline panel, a refused permission.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun splash(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup().get()

    /** The screen the splash opens once the server answered and its delay passed, or null. */
    private fun SplashActivity.opened(): Intent? {
        Host.waitFor(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(this).peekNextStartedActivity() != null
        }
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun savedLoginIsRefreshedLocationAndTokenKeptAndVietnameseOpensHomeVN() {
        Host.prepare()
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.0285; longitude = 105.8542; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        val me = Host.signIn("Trang")
        Accounts.api("POST", "api/user/update?token=${me.token}&full_name=Trang%20Mai")
        app.getSharedPreferences("ChangeLanguage", Context.MODE_PRIVATE).edit().putString("language1", "vi").commit()
        DataConstantsManager.setFcmToken("")

        val splash = splash()
        Host.answerPermissions(splash)

        assertEquals(HomeVNActivity::class.java.name, splash.opened()!!.component!!.className)
        assertTrue(splash.isFinishing)
        val session = SessionManager.getInstance()
        assertEquals(LatLngModel("21.0285", "105.8542"), session.sessionLocation)
        assertEquals(FirebaseMessaging.getInstance().token.result, DataConstantsManager.getFcmToken())
        assertTrue(DataConstantsManager.getFcmToken().isNotEmpty())
        assertEquals("the session holds the server's answer", "Trang Mai", session.sessionUser.fullName)
        assertEquals(me.token, session.getToken())
    }

    @Test
    fun aSavedLoginTheServerRefusesIsClearedAndHomeStillOpens() {
        Host.prepare()
        SessionManager.getInstance().setSessionUser(UserModel(id = 7, fullName = "Old", token = "no-longer-valid"))

        val splash = splash()
        Host.answerPermissions(splash)

        assertEquals(HomeActivity::class.java.name, splash.opened()!!.component!!.className)
        assertFalse(SessionManager.getInstance().isLogged())
        assertEquals("", SessionManager.getInstance().sessionUser.fullName)
    }

    @Test
    fun offlineTheErrorPanelStaysUntilTryAgainFindsANetwork() {
        Host.prepare()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val splash = splash()
        Host.answerPermissions(splash)
        val panel = splash.findViewById<View>(R.id.lnErrorInternet)
        assertEquals(View.VISIBLE, panel.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        tap(splash.findViewById(R.id.btnTryConnect))
        assertEquals(View.VISIBLE, panel.visibility)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        tap(splash.findViewById(R.id.btnTryConnect))
        assertEquals(View.GONE, panel.visibility)
        assertEquals(HomeActivity::class.java.name, splash.opened()!!.component!!.className)
    }

    @Test
    fun aRefusedPermissionClosesTheSplash() {
        Host.prepare(grant = false)
        val splash = splash()
        val prompt = Robolectric.buildActivity(TedPermissionActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val asked = shadowOf(prompt).lastRequestedPermission

        prompt.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertTrue(splash.isFinishing)
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.any { it == HomeActivity::class.java.name || it == HomeVNActivity::class.java.name })
    }
}
