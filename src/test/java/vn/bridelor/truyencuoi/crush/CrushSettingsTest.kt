/*
 * Checks the crush search settings against the shared test server. It seeds users at a random spot
 * and signs in a member whose saved search is gender 0, ages 18 to 40 and 50 km. The card stack
 * must first show only the two gender-0 users there. The test then opens the settings screen from
 * the profile tab, slides the lower age pin to 30 or more, picks gender 2 in the chooser dialog
 * and submits. The server's saved config must then equal the screen's values, and the cards must
 * reload to the one gender-2 user whose 1990 birth date fits the new range.
 */
package vn.bridelor.truyencuoi.crush

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appyvet.materialrangebar.RangeBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.count
import vn.bridelor.truyencuoi.row
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_CardStackView
import vn.bridelor.truyencuoi.ui.activity.SearchSettingsActivity
import vn.bridelor.truyencuoi.ui.dialog.ChooseItemDialog
import vn.bridelor.truyencuoi.ui.fragment.main.TabCrushFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment

/** Job 36: the crush search settings, and the cards that follow them. */
@RunWith(RobolectricTestRunner::class)
class CrushSettingsTest : AppTest() {
    /** A finger taking the left pin of [bar] and sliding it right until it shows [value] or more. */
    private fun slideLeftPin(bar: RangeBar, value: Int) {
        // Touches go through the vertical middle of the bar so they land on its track.
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        // The press starts at the left edge, where the left pin sits, so the following moves drag
        // that pin.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, y, 0))
        var x = 0f
        // The finger moves 2 pixels a step and stops at the first step where the pin reads value
        // or more, so the final value can overshoot. With value 30, a step that jumps from 29 to
        // 31 ends at 31. The width bound ends the loop if the value is never reached.
        while (bar.leftPinValue.toInt() < value && x < bar.width) {
            x += 2f
            // Each event time grows with x, so every move comes later than the one before it.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + x.toLong(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + x.toLong() + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun settingsComeFromTheServerAreChangedSavedAndTheCardsFollow() {
        val spot = People.spot()
        // These two gender-0 users, born on the default date, are the cards expected under the
        // member's first search.
        val others = People.at(spot, 2, gender = 0)
        // These gender-2 users share the default birth date, which keeps them outside the lowered
        // age range, so they never become cards.
        People.at(spot, 2, gender = 2)
        val olderGirl = People.at(spot, 1, gender = 2, birthDay = "1990-06-01").single()
        val me = People.member(spot, gender = 0)
        // The user chose Vietnamese (SettingLanguageActivity keeps the choice here).
        RuntimeEnvironment.getApplication().getSharedPreferences("ChangeLanguage", 0).edit().putString("language1", "vi").commit()
        // Gender labels are looked up from the server's key and value pairs, so the check compares
        // against the server's own text.
        val genders = People.api("GET", "api/config/getAllConstants").getAsJsonArray("genders").map { it.asJsonObject }
        fun label(key: Int) = genders.single { it.get("key").asInt == key }.get("value").asString
        val home = openHome(R.id.btnTabFive)
        val stack = home.tab<TabCrushFragment>().findViewById<RecyclerView>(R.id.cardStackView)
        // The lambda reads the adapter again on each call, so later checks see the list after a
        // reload.
        val cards = { (stack.adapter as Adapter_RCV_CardStackView).listData.map { it.id } }
        Host.waitFor { stack.count() == 2 }
        assertEquals(others.map { it.get("id").asInt }, cards())

        Host.tap(home.tab<TabProfileFragment>().findViewById(R.id.layoutSearchSettings))
        // Robolectric only records the started intent, so the settings screen is built from that
        // intent by hand.
        val intent = shadowOf(home).nextStartedActivity
        val settings = Robolectric.buildActivity(SearchSettingsActivity::class.java, intent).setup().get()
        val age = settings.findViewById<RangeBar>(R.id.rangeBarAge)
        val distance = settings.findViewById<RangeBar>(R.id.rangeBarDistance)
        val gender = settings.findViewById<TextView>(R.id.tvSearchObjectValue)
        // The right pin reading 40 shows that the saved settings have reached the screen.
        Host.waitFor { age.rightPinValue == "40" }
        assertEquals(listOf("18", "40", "50", label(0)), listOf(age.leftPinValue, age.rightPinValue, distance.rightPinValue, gender.text.toString()))

        slideLeftPin(age, 30)
        Host.tap(settings.findViewById(R.id.layoutSearchObject))
        val picker = settings.supportFragmentManager.fragments.filterIsInstance<ChooseItemDialog>().single()
        val choices = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The row index is the position of key 2 in the server's list, so this relies on the
        // chooser listing genders in that same order.
        Host.tap(choices.row(genders.indexOfFirst { it.get("key").asInt == 2 }).findViewById(R.id.layoutMain))
        assertEquals(label(2), gender.text.toString())
        Host.tap(settings.findViewById(R.id.btnSubmit))

        // The expected reply uses the pin's actual value because the slide may overshoot 30. Since
        // the comparison is on the JSON string, key order matters as well.
        val wanted = "{\"gender\":2,\"age_p\":${age.leftPinValue},\"age_l\":40,\"distance\":50}"
        // Saving happens asynchronously, so the server config is polled until it matches.
        Host.waitFor { People.api("GET", "api/crush/getConfig?token=${me.token}").toString() == wanted }
        assertEquals(wanted, People.api("GET", "api/crush/getConfig?token=${me.token}").toString())
        Host.waitFor { cards() == listOf(olderGirl.get("id").asInt) }
        assertEquals("the cards reload with the new search", listOf(olderGirl.get("id").asInt), cards())
    }
}
