/*
 * Robolectric tests for the crush card stack on the home screen's third tab, checked against the
 * API through People. Most tests place people at a spot from People.spot, add a member there, open
 * the tab and poll until the stack holds the expected cards. The test without a member sees the
 * login request instead. Like and skip move the stack's top position, and each sends an answer
 * that the server then reflects in its findCrush and MeLike lists. Refresh reloads what is left,
 * and the last test binds the adapter directly to check a reused holder.
 */
package vn.bridelor.truyencuoi.crush

import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.count
import vn.bridelor.truyencuoi.row
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_CardStackView
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileActivity
import vn.bridelor.truyencuoi.ui.fragment.main.TabCrushFragment

/** Job 32: the crush cards of TabCrushFragment (page 2 of HomeVNActivity). */
@RunWith(RobolectricTestRunner::class)
class CrushCardsTest : AppTest() {
    /**
     * Ids come in adapter order, so the comparisons check the order of the cards, not only which
     * cards are there.
     */
    private val CardStackView.cards get() = (adapter as Adapter_RCV_CardStackView).listData.map { it.id }
    /**
     * The index of the card on top: it grows by one with each like or skip and is 0 after a fresh
     * load.
     */
    private val CardStackView.topCard get() = (layoutManager as CardStackLayoutManager).topPosition

    /** The ids of the users who liked the owner of [token], as the server keeps them. */
    private fun likersOf(token: String) = People.ids(People.api("GET", "api/crush/MeLike?token=$token&limit=40&page=1"))

    @Test
    fun cardsOfTheSavedSearchAndPlaceAreLikedOrSkippedOnTheServerAndRefreshed() {
        val spot = People.spot()
        // Four people of gender 2 at the member's spot, two of another gender there and two of
        // gender 2 at another spot: only the first four match both the gender and the place.
        val wanted = People.at(spot, 4, gender = 2)
        People.at(spot, 2, gender = 1)
        People.at(People.spot(), 2, gender = 2)
        val me = People.member(spot, gender = 2)

        val tab = openHome(R.id.btnTabThree).tab<TabCrushFragment>()
        val stack = tab.findViewById<CardStackView>(R.id.cardStackView)
        // Waits for exactly four cards, then checks that they are the four wanted, in creation
        // order.
        Host.waitFor { stack.count() == wanted.size }
        assertEquals(wanted.map { it.get("id").asInt }, stack.cards)
        assertEquals("Crowd 1 -", stack.row(0).findViewById<TextView>(R.id.tvName).text.toString())
        // The member's stored latitude equals the spot's, within 1e-6.
        assertEquals(spot.lat.toDouble(), People.api("GET", "api/user/me?token=${me.token}").get("latitude").asDouble, 1e-6)

        Host.tap(tab.findViewById(R.id.btnLike))
        // Like moves the top from 0 to 1 and skip moves it from 1 to 2, before the server answers.
        assertEquals(1, stack.topCard)
        Host.tap(tab.findViewById(R.id.btnSkip))
        assertEquals(2, stack.topCard)
        val left = wanted.drop(2).map { it.get("id").asInt }
        // findCrush leaves out people already answered, so once both answers arrive it lists only
        // wanted[2] and wanted[3].
        val found = { People.ids(People.api("GET", "api/crush/findCrush?token=${me.token}&gender=2&limit=15&page=1")) }
        Host.waitFor { found() == left }
        assertEquals("both answers reached the server", left, found())
        // A like shows up in the liked person's MeLike list; a skip adds nothing there.
        assertTrue("right likes", me.id in likersOf(wanted[0].get("token").asString))
        assertFalse("left is no like", me.id in likersOf(wanted[1].get("token").asString))

        Host.tap(tab.findViewById(R.id.btnRefresh))
        // Refresh reloads from the server: 4 - 2 = 2 cards remain and the top returns to 0.
        Host.waitFor { stack.count() == wanted.size - 2 }
        assertEquals("liked and skipped people are gone after a refresh", left, stack.cards)
        assertEquals(0, stack.topCard)
    }

    @Test
    fun moreCardsAreFetchedWhenFiveOrFewerRemain() {
        val spot = People.spot()
        // Thirty people at the spot, more than the 15 that the first load brings.
        People.at(spot, 30)
        People.member(spot)
        val tab = openHome(R.id.btnTabThree).tab<TabCrushFragment>()
        val stack = tab.findViewById<CardStackView>(R.id.cardStackView)
        Host.waitFor { stack.count() == 15 }
        assertEquals(15, stack.count())

        // Nine likes leave 15 - 9 = 6 cards, so the short wait must pass without a fetch.
        repeat(9) { Host.tap(tab.findViewById(R.id.btnLike)) }
        Host.waitFor(2) { stack.count() > 15 }
        assertEquals("six cards left: no fetch yet", 15, stack.count())
        // The tenth like leaves 5 cards, and that is when more are fetched.
        Host.tap(tab.findViewById(R.id.btnLike))
        Host.waitFor { stack.count() > 15 }
        assertTrue(stack.count() > 15)
        // The fetched cards are appended without repeating any card already in the stack.
        assertEquals("no card twice", stack.cards.size, stack.cards.toSet().size)
    }

    @Test
    fun withoutASavedPlaceTheCurrentOneIsFoundSavedAndSearched() {
        val spot = People.spot()
        val crowd = People.at(spot, 2)
        People.member(spot)
        // With the saved place cleared, the tab has to use the device location.
        SessionManager.getInstance().clearSessionLocation()
        val here = Location(LocationManager.GPS_PROVIDER)
        here.latitude = spot.lat.toDouble()
        here.longitude = spot.lng.toDouble()
        here.time = System.currentTimeMillis()
        // Robolectric's LocationManager reports this GPS fix at the spot, stamped with the current
        // time.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(here)

        val stack = openHome(R.id.btnTabThree).tab<TabCrushFragment>().findViewById<CardStackView>(R.id.cardStackView)
        Host.waitFor { stack.count() == crowd.size }
        assertEquals(crowd.map { it.get("id").asInt }, stack.cards)
        // The found place is written back to the session, with lat and lng matching the spot.
        val saved = SessionManager.getInstance().sessionLocation
        assertEquals(listOf(spot.lat.toDouble(), spot.lng.toDouble()), listOf(saved.lat.toDouble(), saved.lng.toDouble()))
    }

    @Test
    fun withoutLoginTheTabAsksToLogIn() {
        // No member is created, so the tab is used without a login.
        val home = openHome(R.id.btnTabThree)
        val tab = home.tab<TabCrushFragment>()
        // The login request takes the place of the cards' scroll view.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.layoutRequestLogin).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.scrollView).visibility)
        Host.tap(tab.findViewById(R.id.btnRequestLogin))
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserWithoutAvatarIsSentToUpdateItInsteadOfLiking() {
        val spot = People.spot()
        val crowd = People.at(spot, 2)
        People.member(spot, avatar = false)
        val home = openHome(R.id.btnTabThree)
        val tab = home.tab<TabCrushFragment>()
        val stack = tab.findViewById<CardStackView>(R.id.cardStackView)
        Host.waitFor { stack.count() == 2 }

        // Like shows an AlertDialog asking for an avatar instead of answering the card.
        Host.tap(tab.findViewById(R.id.btnLike))
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertEquals(home.getString(R.string.updateAvatar), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The top card stays at 0 because the like was not applied.
        assertEquals(0, stack.topCard)
        Host.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(ProfileActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Nothing reached the server: the first card's person has no likers.
        assertTrue(likersOf(crowd[0].get("token").asString).isEmpty())
    }

    @Test
    fun aCardShowsTheAgeAgainAfterItsHolderShowedSomeoneWithout() {
        val home = openHome(R.id.btnTabThree)
        // The adapter is built directly, with a click listener that does nothing.
        val cards = Adapter_RCV_CardStackView(home, object : Adapter_RCV_CardStackView.EventRecyclerView {
            override fun onItemClicked(data: UserCrushModel, position: Int) {}
        })
        cards.setData(listOf(UserCrushModel(fullName = "Không tuổi"), UserCrushModel(fullName = "Có tuổi", age = 25, zodiacName = "Bạch Dương")))
        // One holder is bound first to a person without an age and then to one aged 25, as a
        // recycled holder would be.
        val holder = cards.onCreateViewHolder(FrameLayout(home), 0)
        cards.onBindViewHolder(holder, 0)
        cards.onBindViewHolder(holder, 1)
        val age = holder.itemView.findViewById<TextView>(R.id.tvAge)
        // The age view must be visible again and show the age, then the zodiac in brackets: 25 and
        // Bạch Dương give 25 (Bạch Dương).
        assertEquals(listOf(View.VISIBLE, "25 (Bạch Dương)"), listOf(age.visibility, age.text.toString()))
    }
}
