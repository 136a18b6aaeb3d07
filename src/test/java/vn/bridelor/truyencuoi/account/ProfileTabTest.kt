/*
 * Checks the home screen's profile tab for a signed-in user: the name, the formatted birthday and
 * an avatar loaded from the server. It also checks logging out through the tab's confirm dialog.
 * After logout, the profile, crush and chat tabs all show their login prompt, and the tab four
 * counter is hidden.
 */
package vn.bridelor.truyencuoi.account

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.HomeVNActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabChatFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabCrushFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment

/** Jobs 6 and 7: the profile tab shows the logged-in user, and logging out from it. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest : AppTest() {
    @Test
    fun theProfileTabShowsTheUsersAvatarNameAndBirthday() {
        Host.prepare()
        val me = Host.signIn("Hạnh")
        // Gives the server account an avatar and a birthday, then reloads the session so the tab
        // shows them.
        Accounts.api("POST", "api/user/update?token=${me.token}&avatar_file_id=1&birth_day=1995-04-12")
        Accounts.refreshSession(me.token)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.tap(R.id.btnTabFive)
        val tab = home.tab<TabProfileFragment>()

        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.layoutContent).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.layoutRequestLogin).visibility)
        assertEquals("Hạnh", tab.findViewById<TextView>(R.id.tvName).text.toString())
        // The birthday 1995-04-12 is shown as 12 / 04 / 1995.
        assertEquals("12 / 04 / 1995", tab.findViewById<TextView>(R.id.tvPhone).text.toString())
        val avatar = tab.findViewById<ImageView>(R.id.imgAvaUser)
        // The avatar arrives after the tab is shown. Once it has loaded, the ImageView holds a
        // BitmapDrawable.
        Host.waitFor { avatar.drawable is BitmapDrawable }
        assertTrue("the avatar comes from the server", avatar.drawable is BitmapDrawable)
    }

    @Test
    fun loggingOutFromTheProfileTabClearsTheSessionAndEveryTabAsksToLogIn() {
        Host.prepare()
        Host.signIn("Khoa")
        // This test runs on HomeVNActivity and finds the same tab fragments in it.
        val home = Robolectric.buildActivity(HomeVNActivity::class.java).setup().get()
        home.tap(R.id.btnTabFive)
        val profile = home.tab<TabProfileFragment>()
        assertEquals(View.GONE, profile.findViewById<View>(R.id.layoutRequestLogin).visibility)

        tap(profile.findViewById(R.id.layoutLogout))
        // The confirm dialog is the last shown androidx AlertDialog, with the logout question as
        // its message.
        val confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertEquals(home.getString(R.string.ban_chac_chan_muon_dang_xuat), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE))

        assertFalse(SessionManager.getInstance().isLogged())
        // Logout must reach every tab that has already been created, not just the one that asked.
        for (tab in listOf(profile, home.tab<TabCrushFragment>(), home.tab<TabChatFragment>())) {
            assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.layoutRequestLogin).visibility)
        }
        // The counter on tab four is hidden after logout.
        assertEquals(View.GONE, home.findViewById<View>(R.id.btnTabFour).findViewById<View>(R.id.tvCounter).visibility)
    }
}
