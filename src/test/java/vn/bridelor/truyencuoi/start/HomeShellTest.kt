package vn.bridelor.truyencuoi.start

import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import java.security.Permission
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.account.Accounts
import vn.bridelor.truyencuoi.account.tap
import vn.bridelor.truyencuoi.model.DataConfigModel
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.data_api.DataLikeCrushPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment

/** Job 2, the home shell: server constants, the unread badge, the bottom menu, back twice to leave. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest : AppTest() {
    private class Exit(val status: Int) : SecurityException()

    /** Runs [block] and gives the status it ended the process with (System.exit is held off), or null. */
    private fun exitStatusOf(block: () -> Unit): Int? {
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        return try {
            block()
            null
        } catch (e: Exit) {
            e.status
        } finally {
            System.setSecurityManager(before)
        }
    }

    @Test
    fun homeLoadsTheConstantsShowsUnreadSwitchesPagesAndLeavesOnASecondBack() {
        Host.prepare()
        val me = Host.signIn("Nhi")
        val fan = Host.signIn("Fan")
        runBlocking { RepositoryManager.Crush.postLikeCrush(DataLikeCrushPostAPI(user_liked = me.id.toString(), token = fan.token)) }
        SessionManager.getInstance().setSessionUser(me)
        DataConstantsManager.setDataConstants(DataConfigModel())
        val genders = Accounts.api("GET", "api/config/getAllConstants").getAsJsonArray("genders").map { it.asJsonObject.get("value").asString }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val badge = home.findViewById<View>(R.id.btnTabFour).findViewById<TextView>(R.id.tvCounter)
        Host.waitFor { DataConstantsManager.getDataConstants().genders.isNotEmpty() && badge.text.toString() == "1" }
        assertEquals(genders, DataConstantsManager.getDataConstants().genders.map { it.value })
        assertEquals("1", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)

        val pager = home.findViewById<ViewPager2>(R.id.viewPager)
        mapOf(R.id.btnTabThree to 2, R.id.btnTabFour to 3, R.id.btnTabFive to 4, R.id.btnTabOne to 0).forEach { (button, page) ->
            tap(home.findViewById(button))
            assertEquals(page, pager.currentItem)
        }

        val toasts = ShadowToast.shownToastCount()
        home.onBackPressed()
        assertEquals(home.getString(R.string.them_mot_lan_nua_de_thoat), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        home.onBackPressed()
        assertFalse("a press after the 2 s window only hints again", home.isFinishing)
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        assertEquals(0, exitStatusOf { home.onBackPressed() })
        assertTrue(home.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun aRecreatedHomePassesALoginToTheTabsItShows() {
        Host.prepare()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().recreate().get()
        Host.signIn("Lan")
        EventBus.getDefault().post(EventBusModel("EventLoginSuccess"))
        val profile = home.supportFragmentManager.fragments.filterIsInstance<TabProfileFragment>().single().requireView()
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.layoutContent).visibility)
    }
}
