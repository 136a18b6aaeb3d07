/*
 * Checks the coin balance on the profile screen, the top-up screen that shows the user's id, the
 * crush list refusing to open with no coins, and the language choice. That choice is stored in
 * preferences and applied to the next home screen. Each test signs in through Host, builds its
 * activities directly and reads the intents they start from the Robolectric shadows.
 */
package vn.bridelor.truyencuoi.account

import android.content.Context
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.NapTienActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileActivity
import vn.bridelor.truyencuoi.ui.activity.SettingLanguageActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabCrushFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment

/** Jobs 15 and 16: the coin balance and top-up screen, and changing the language. */
@RunWith(RobolectricTestRunner::class)
class CoinsAndLanguageTest : AppTest() {
    /**
     * Reads the tvTitleTab label inside one home tab button. Each button holds its own copy of
     * that id, so the search starts from the button.
     */
    private fun View.title() = findViewById<TextView>(R.id.tvTitleTab).text.toString()

    @Test
    fun theTopUpScreenShowsMyIdAndUnderFiveCoinsTheCrushListStaysClosed() {
        Host.prepare()
        val me = Host.signIn("Xu")
        // Sets avatar file 1 on the server account, then reloads the session so the screens read
        // the same user.
        Accounts.api("POST", "api/user/update?token=${me.token}&avatar_file_id=1")
        Accounts.refreshSession(me.token)

        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // A freshly signed-in account shows a balance of 0 coins.
        assertEquals("${profile.getString(R.string.xu)}: 0", profile.findViewById<TextView>(R.id.tv_xu24h).text.toString())
        profile.tap(R.id.btn_napxu)
        val topUp = Robolectric.buildActivity(NapTienActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        // Both the id line and the example transfer note are built from the logged-in user's id.
        assertEquals("ID CỦA BẠN LÀ : ${me.id}", topUp.findViewById<TextView>(R.id.tv_id_cua_ban).text.toString())
        assertEquals("Vd : ${me.id}_10.000", topUp.findViewById<TextView>(R.id.tv_noidung).text.toString())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.tap(R.id.btnTabThree)
        // btnTabThree shows the crush tab. With 0 coins, its see-all link only shows a toast.
        tap(home.tab<TabCrushFragment>().findViewById(R.id.tvSeeAllCrush))
        assertEquals(home.getString(R.string.xin_long_nap_xu), ShadowToast.getTextOfLatestToast())
        // Nothing was started from home, so the crush list stayed closed.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun theChosenLanguageIsStoredAndTheNextScreenShowsIt() {
        Host.prepare()
        Host.signIn("Yuki")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Before any choice is made, the tabs are in English.
        assertEquals("Profile", home.findViewById<View>(R.id.btnTabFive).title())
        home.tap(R.id.btnTabFive)
        tap(home.tab<TabProfileFragment>().findViewById(R.id.lyLanguage))
        val settings = Robolectric.buildActivity(SettingLanguageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        settings.tap(R.id.vietnam)
        settings.tap(R.id.change_done)

        // The choice is kept in two places: the ChangeLanguage preferences under language1, and
        // the session's data model.
        assertEquals("vi", settings.getSharedPreferences("ChangeLanguage", Context.MODE_PRIVATE).getString("language1", ""))
        assertEquals("vi", SessionManager.getInstance().sessionDataCustomModel.language)
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The home screen built from the intent that settings started shows Vietnamese tab titles.
        val again = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals("Tâm sự", again.findViewById<View>(R.id.btnTabOne).title())
        assertEquals("Cá nhân", again.findViewById<View>(R.id.btnTabFive).title())
    }

    @Test
    fun theSavedLanguageShowsFromTheFirstScreenOpened() {
        Host.prepare()
        // commit writes synchronously, so the value is stored before the activity below is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("ChangeLanguage", Context.MODE_PRIVATE)
            .edit().putString("language1", "vi").commit()
        val settings = Robolectric.buildActivity(SettingLanguageActivity::class.java).setup().get()
        // The done button already reads in Vietnamese on the first screen opened.
        assertEquals("Xong", settings.findViewById<TextView>(R.id.change_done).text.toString())
    }
}
