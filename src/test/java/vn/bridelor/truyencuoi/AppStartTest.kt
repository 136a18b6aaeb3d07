/*
 * Starts the app as the launcher would and checks that the splash screen opens home and closes
 * itself. The host is prepared before launch (providers, device id, granted permissions), and the
 * permission prompt is answered once the splash starts it.
 */
package vn.bridelor.truyencuoi

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.ui.SimpleApplication
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.SplashActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun launcherStartsThroughTheApplicationAndOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SimpleApplication)
        assertSame("getInstance is the running application", app, SimpleApplication.getInstance())
        Host.prepare()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        Host.answerPermissions(splash)
        // Runs the main looper's work due within three seconds of virtual time. Home must have
        // been started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // nextStartedActivity takes the started intent off the queue. Any screen started after the
        // prompt is answered must be home.
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
