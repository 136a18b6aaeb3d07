/*
 * Drives LoginActivity from the home profile tab. A wrong password shows the server's message and
 * keeps the screen open; the right one finishes it and fills the tab that is already on screen.
 * Local checks on the terms box, phone and password refuse input before any request is sent.
 * Google sign-in goes through the Play services chooser activity, whose result is fed back to the
 * login screen.
 */
package vn.bridelor.truyencuoi.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.signin.LocalSignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment

/** Jobs 4 and 5: logging in with a phone and password, and with Google. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * Fills the three inputs the login button checks. The terms box is ticked unless a test passes
     * false.
     */
    private fun LoginActivity.fill(phone: String, password: String, terms: Boolean = true) {
        findViewById<EditText>(R.id.username).setText(phone)
        findViewById<EditText>(R.id.password).setText(password)
        findViewById<CheckBox>(R.id.cbTermsOfUseRegister).isChecked = terms
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheMessageTheRightOneLogsInAndTheProfileTabShowsTheUser() {
        Host.prepare()
        val me = Host.signIn("Thảo")
        // The account exists on the server but the app starts logged out, so the profile tab
        // offers the login button.
        SessionManager.getInstance().clearSessionUser()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.tap(R.id.btnTabFive)
        val tab = home.tab<TabProfileFragment>()
        tap(tab.findViewById(R.id.btnRequestLogin))
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        login.fill(me.phone, "wrong-one")
        login.tap(R.id.loginbtn)
        // The message is the server's text, so it appears only after the request answers. The
        // assertion below repeats the condition given to Host.waitFor.
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "The phone number or password is incorrect." }
        assertEquals("The phone number or password is incorrect.", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(SessionManager.getInstance().isLogged())

        // secret1 is the password the test expects Host.signIn to have registered.
        login.fill(me.phone, "secret1")
        login.tap(R.id.loginbtn)
        Host.waitFor { login.isFinishing }
        assertTrue(login.isFinishing)
        assertEquals(me.id, SessionManager.getInstance().sessionUser.id)
        // The token kept in the session is accepted by the server and belongs to the same account.
        assertEquals(me.id, Accounts.onServer(SessionManager.getInstance().getToken()).get("id").asInt)
        // The tab was built before logging in and is not rebuilt, so its content must change in
        // place.
        assertEquals("EventLoginSuccess reached the tab", View.VISIBLE, tab.findViewById<View>(R.id.layoutContent).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.layoutRequestLogin).visibility)
        assertEquals("Thảo", tab.findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun nothingIsSentWithoutTheTermsBoxAPhoneOfTenOrAPassword() {
        Host.prepare()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Each row breaks one check and passes the others: terms unticked, a nine-digit phone, and
        // a password of one space. Every message differs from the one before it, so a tap that
        // showed no toast would fail the comparison.
        val refusals = listOf(
            Triple("0912345678", "secret1", false) to R.string.chap_nhap_dieu_khoan,
            Triple("091234567", "secret1", true) to R.string.phone_khong_hop_le,
            Triple("0912345678", " ", true) to R.string.mat_khau_khong_dung
        )
        for ((input, message) in refusals) {
            login.fill(input.first, input.second, input.third)
            login.tap(R.id.loginbtn)
            assertEquals(login.getString(message), ShadowToast.getTextOfLatestToast())
        }
        login.findViewById<CheckBox>(R.id.cbTermsOfUseRegister).isChecked = false
        login.tap(R.id.layoutLoginGoogle)
        assertEquals(login.getString(R.string.chap_nhap_dieu_khoan), ShadowToast.getTextOfLatestToast())
        // The Google button checks the terms as well and starts nothing without them.
        assertNull("no Google sign-in without the terms", shadowOf(login).nextStartedActivityForResult)
    }

    @Test
    fun googleSignInSendsItsCodeToTheServerAndLogsIn() {
        Host.prepare()
        // The session starts logged out, so only a successful Google login can make isLogged true.
        SessionManager.getInstance().clearSessionUser()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.cbTermsOfUseRegister).isChecked = true

        login.tap(R.id.layoutLoginGoogle)
        val asked = shadowOf(login).nextStartedActivityForResult
        assertEquals(LocalSignInActivity::class.java.name, asked.intent.component!!.className)
        // The chooser is only created, not set up. Its result code and intent are read from its
        // shadow and handed to the login screen as the activity result.
        val chooser = Robolectric.buildActivity(LocalSignInActivity::class.java, asked.intent).create().get()
        shadowOf(login).receiveResult(asked.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        Host.waitFor { login.isFinishing }

        assertTrue(login.isFinishing)
        val user = SessionManager.getInstance().sessionUser
        assertTrue(SessionManager.getInstance().isLogged())
        val account = Accounts.onServer(user.token)
        assertEquals(user.id, account.get("id").asInt)
        // The server stored a non-empty Google id, and the session holds the same one.
        assertTrue(account.get("google_id").asString.isNotEmpty())
        assertEquals(account.get("google_id").asString, user.googleId)
    }
}
