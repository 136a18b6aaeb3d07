/*
 * Robolectric tests for the crush browse screens: the three gender lists and their paged grid,
 * another user's profile, and the list of users who liked the signed-in one. People sets up users
 * at a spot, and the tests open the home screen's crush or profile tab. They follow taps from
 * screen to screen with next and compare row ids with the ids People returned. Profile labels are
 * checked against the API's constants, so the expected text is read from the server rather than
 * written in the test.
 */
package vn.bridelor.truyencuoi.crush

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.count
import vn.bridelor.truyencuoi.row
import vn.bridelor.truyencuoi.scrollToTheEnd
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_FindFriend
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ListFindFriend
import vn.bridelor.truyencuoi.ui.activity.ListCrushActivity
import vn.bridelor.truyencuoi.ui.activity.ListCrushMeLikeActivity
import vn.bridelor.truyencuoi.ui.activity.ListFindingFriendActivity
import vn.bridelor.truyencuoi.ui.activity.ListPhotoProfileActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileOtherUserActivity
import vn.bridelor.truyencuoi.ui.dialog.ImageViewDialog
import vn.bridelor.truyencuoi.ui.fragment.main.TabCrushFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment

/** Jobs 33-35: browsing crushes by gender, another user's profile, who liked me. */
@RunWith(RobolectricTestRunner::class)
class CrushPeopleTest : AppTest() {
    /** The screen [from] started last, built as Android builds it. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        // Reads the last started intent from the shadow, checks its target and builds that screen
        // with it, so the intent's extras reach the new activity.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * The lists use two adapter types, and both expose listData with user ids; any other adapter
     * fails the test.
     */
    private fun RecyclerView.users() = when (val a = adapter) {
        is Adapter_RCV_FindFriend -> a.listData.map { it.id }
        is Adapter_RCV_ListFindFriend -> a.listData.map { it.id }
        else -> error("unexpected adapter $a")
    }

    private fun ids(people: List<com.google.gson.JsonObject>) = people.map { it.get("id").asInt }

    @Test
    fun seeAllShowsThreeListsByGenderThenAGridThatPages() {
        val spot = People.spot()
        val boys = People.at(spot, 2, gender = 1)
        val girls = People.at(spot, 3, gender = 2)
        // Forty-five people of gender 0: more than the 20 the other row shows, and more than one
        // grid page of 40.
        val others = People.at(spot, 45, gender = 0)
        People.member(spot, gender = 2)
        val home = openHome(R.id.btnTabThree)

        Host.tap(home.tab<TabCrushFragment>().findViewById(R.id.tvSeeAllCrush))
        val lists = next<ListCrushActivity>(home)
        val boyRow = lists.findViewById<RecyclerView>(R.id.rcvFindingBoyfriend)
        val girlRow = lists.findViewById<RecyclerView>(R.id.rcvFindingGirlfriend)
        val otherRow = lists.findViewById<RecyclerView>(R.id.rcvFindingOtherfriend)
        // The boy and girl rows hold all of their people; the other row stops at 20.
        Host.waitFor { boyRow.count() == 2 && girlRow.count() == 3 && otherRow.count() == 20 }
        assertEquals(ids(boys), boyRow.users())
        assertEquals(ids(girls), girlRow.users())
        // The other row holds the first 20 in creation order.
        assertEquals(ids(others).take(20), otherRow.users())
        assertEquals("Crowd 1", girlRow.row(0).findViewById<TextView>(R.id.tvName).text.toString())

        Host.tap(lists.findViewById(R.id.tvSeeMoreFindingOtherFriend))
        val grid = next<ListFindingFriendActivity>(lists)
        val cells = grid.findViewById<RecyclerView>(R.id.recyclerView)
        scrollToTheEnd(cells)
        // The grid loads 40 on the first page and 5 on the second, so after scrolling to the end
        // it holds all 45 in order.
        assertEquals("40 a page, then the rest", ids(others), cells.users())

        // Index 41 is on the second page, so the tap also shows that rows loaded later open the
        // right profile.
        Host.tap(cells.row(41).findViewById(R.id.ln_item))
        val profile = shadowOf(grid).nextStartedActivity
        assertEquals(ProfileOtherUserActivity::class.java.name, profile.component!!.className)
        assertEquals(ids(others)[41], profile.getIntExtra("keyUserId", 0))
    }

    @Test
    fun anotherUsersProfileShowsTheirFieldsWithLabelsAndPhotos() {
        val spot = People.spot()
        // One woman at the spot with a birthday and profile fields; her three featured image ids
        // give three photos.
        val her = People.at(
            spot, 1, gender = 2, birthDay = "1999-04-05",
            fields = "&job=2&level=3&relationship=1&about=Hi&address=Hue&interests=Music&featured_image_ids=2,3,4"
        ).single()
        People.member(spot, gender = 2)
        val constants = People.api("GET", "api/config/getAllConstants")
        // Finds the label for key in the named constants list; single fails the test if the key is
        // missing or repeated.
        fun label(list: String, key: Int) = constants.getAsJsonArray(list).map { it.asJsonObject }
            .single { it.get("key").asInt == key }.get("value").asString
        val home = openHome(R.id.btnTabThree)
        // The card stack is read as a plain RecyclerView, which CardStackView extends.
        val stack = home.tab<TabCrushFragment>().findViewById<RecyclerView>(R.id.cardStackView)
        Host.waitFor { stack.count() == 1 }

        // The card's btnOpenChat opens that person's profile.
        Host.tap(stack.row(0).findViewById(R.id.btnOpenChat))
        val profile = next<ProfileOtherUserActivity>(home)
        val name = profile.findViewById<TextView>(R.id.tvFullName)
        // The profile fills after its load, so the test waits for the name.
        Host.waitFor { name.text.isNotEmpty() }
        fun text(id: Int) = profile.findViewById<TextView>(id).text.toString()
        assertEquals(her.get("full_name").asString, text(R.id.tvFullName))
        assertEquals(label("genders", 2), text(R.id.tvGender))
        assertEquals(label("job", 2), text(R.id.tvJob))
        assertEquals(label("level", 3), text(R.id.tvLevel))
        assertEquals(label("relationship", 1), text(R.id.tvRelationship))
        // The birthday 1999-04-05 shows as day, month and year: 05 / 04 / 1999.
        assertEquals("05 / 04 / 1999", text(R.id.tvBirthDay))
        assertEquals("Hi", text(R.id.tvDescription))
        assertEquals("Hue", text(R.id.tvAddress))
        assertEquals("Music", text(R.id.tvInterests))

        val photos = profile.findViewById<RecyclerView>(R.id.rcvPhoto)
        assertEquals(3, photos.count())
        // Tapping the second photo opens the viewer at it: position 1 shows as 2/3.
        Host.tap(photos.row(1).findViewById(R.id.itemRoot))
        val viewer = profile.supportFragmentManager.fragments.filterIsInstance<ImageViewDialog>().single()
        assertEquals("2/3", viewer.requireView().findViewById<TextView>(R.id.tvNumberImageSelected).text.toString())
        assertEquals(3, viewer.requireView().findViewById<RecyclerView>(R.id.recyclerView).count())
        Host.tap(viewer.requireView().findViewById(R.id.tvClose))

        Host.tap(profile.findViewById(R.id.tvSeeMorePhoto))
        // The photo list screen opens and stays open after setup.
        assertTrue(!next<ListPhotoProfileActivity>(profile).isFinishing)
    }

    @Test
    fun whoLikedMeListsTheUsersWhoLikedTheSignedInUser() {
        val spot = People.spot()
        val me = People.member(spot)
        val fans = People.at(spot, 2)
        People.at(spot, 1)
        // Only the two fans like the member, through the API directly; the third person does
        // nothing.
        fans.forEach { People.api("POST", "api/crush/like?token=${it.get("token").asString}&user_liked=${me.id}") }
        val home = openHome(R.id.btnTabFive)

        Host.tap(home.tab<TabProfileFragment>().findViewById(R.id.layoutCrushMeLike))
        val screen = next<ListCrushMeLikeActivity>(home)
        val cells = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the two fans are listed, in the order they were created.
        Host.waitFor { cells.count() == fans.size }
        assertEquals(ids(fans), cells.users())
        // Drains the main looper so pending UI work is done before the row is laid out and tapped.
        shadowOf(Looper.getMainLooper()).idle()
        Host.tap(cells.row(1).findViewById(R.id.ln_item))
        // Row 1 opens the second fan's profile.
        assertEquals(ids(fans)[1], shadowOf(screen).nextStartedActivity.getIntExtra("keyUserId", 0))
    }
}
