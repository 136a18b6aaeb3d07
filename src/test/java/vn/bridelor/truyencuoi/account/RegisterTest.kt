/*
 * Registers through DangkyActivity, reached from the login screen's sign-up link. A new random
 * phone gets an account, which the test then logs into through RepositoryManager. Bad input is
 * refused by local checks one at a time, and a taken phone shows the server's message. With
 * location providers off, opening the screen asks for location settings, and the fix available on
 * return is kept in the session.
 */
package vn.bridelor.truyencuoi.account

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.widget.CheckBox
import android.widget.EditText
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.network.RepositoryManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.DangkyActivity
import vn.bridelor.truyencuoi.ui.activity.LoginActivity

/** Job 3: registering with a phone and password (DangkyActivity, opened from the login screen). */
@RunWith(RobolectricTestRunner::class)
class RegisterTest : AppTest() {
    /**
     * Opens the sign-up screen the way a user does, by tapping the link on the login screen and
     * building the activity from the intent it started.
     */
    private fun openRegister(): DangkyActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.tv_dang_ky)
        return Robolectric.buildActivity(DangkyActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /**
     * Fills the three fields and the terms box that the sign-up button checks.
     */
    private fun DangkyActivity.fill(name: String, phone: String, password: String, terms: Boolean = true) {
        findViewById<EditText>(R.id.tvusername).setText(name)
        findViewById<EditText>(R.id.tvphone).setText(phone)
        findViewById<EditText>(R.id.tvpassword).setText(password)
        findViewById<CheckBox>(R.id.cbTermsOfUseRegister).isChecked = terms
    }

    @Test
    fun aNewPhoneGetsAnAccountAndTheLoginScreenOpens() {
        Host.prepare()
        // Random.nextInt(89_999_999) gives 0 to 89,999,998, so the part after 07 always has 8
        // digits and the phone has 10. For example, 07 followed by 10000000 gives 0710000000.
        val phone = "07" + (10_000_000 + Random.nextInt(89_999_999))
        val register = openRegister()

        register.fill("Bích Ngọc", phone, "secret1")
        register.tap(R.id.Dangkybtn)
        Host.waitFor { register.isFinishing }

        assertTrue(register.isFinishing)
        assertEquals("Đăng ký thành công!", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        // Logging in with the same phone and password shows that the account exists and kept the
        // name that was typed.
        val account = runBlocking { RepositoryManager.User.postLoginPhone(DataLoginPostAPI(phone = phone, password = "secret1")) }
        assertEquals(200, account.code)
        assertEquals("Bích Ngọc", account.data.fullName)
    }

    @Test
    fun badInputIsRefusedOneCheckAtATimeAndATakenPhoneShowsTheServersMessage() {
        Host.prepare()
        // This phone is already registered by Host.signIn. The local checks below never reach the
        // server, so the taken phone passes them.
        val taken = Host.signIn("First").phone
        val register = openRegister()
        // Each row breaks exactly one check: unticked terms, a blank name, a nine-digit phone or a
        // blank password. The expected messages are the app's Vietnamese texts.
        val refusals = listOf(
            listOf("Lam", taken, "secret1", false) to "Vui lòng chấp nhận điều khoản sử dụng!",
            listOf(" ", taken, "secret1", true) to "Họ và tên không hợp lệ!",
            listOf("Lam", "091234567", "secret1", true) to "Số điện thoại không hợp lệ!",
            listOf("Lam", taken, " ", true) to "Mật khẩu không đúng!"
        )
        for ((input, message) in refusals) {
            register.fill(input[0] as String, input[1] as String, input[2] as String, input[3] as Boolean)
            register.tap(R.id.Dangkybtn)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }

        // With every field valid, a request is sent, and the server refuses the taken phone.
        register.fill("Lam", taken, "secret1")
        register.tap(R.id.Dangkybtn)
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "The phone has already been taken." }
        assertEquals("The phone has already been taken.", ShadowToast.getTextOfLatestToast())
        // A refusal leaves the sign-up screen open.
        assertFalse(register.isFinishing)
    }

    @Test
    fun withLocationOffTheSettingsOpenAndTheFixIsKeptOnReturn() {
        Host.prepare()
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        // With both providers off, the screen opens the location settings for a result as soon as
        // it is set up.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val register = openRegister()
        val asked = shadowOf(register).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.action)

        // GPS is turned on and given a fix before the result comes back. The result code is
        // canceled, yet the fix is still read on return.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 10.7769; longitude = 106.7009; time = System.currentTimeMillis() }
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        shadowOf(register).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)

        // The coordinates are stored as strings, exactly as they were set on the Location.
        assertEquals(LatLngModel("10.7769", "106.7009"), SessionManager.getInstance().sessionLocation)
    }
}
