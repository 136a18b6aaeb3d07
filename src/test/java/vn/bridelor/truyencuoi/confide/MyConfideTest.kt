/*
 * Robolectric tests cover writing a confide, and listing, editing and deleting the signed-in
 * user's confides. They also cover the login prompt that the create and report screens show to a
 * guest. Posts are set up and checked through Server, so each test compares the screens with what
 * the API stores for the token that Host.signIn returned. Screens started by another screen are
 * rebuilt from the recorded intent, and activity results are handed back with receiveResult,
 * because Robolectric does not pass results between activities built apart.
 */
package vn.bridelor.truyencuoi.confide

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_MyConfide
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.ChooseBGConfideActivity
import vn.bridelor.truyencuoi.ui.activity.CreateConfideActivity
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.ListMyConfideActivity
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.activity.ReportConfideActivity
import vn.bridelor.truyencuoi.ui.dialog.TutorialDialog
import vn.bridelor.truyencuoi.ui.fragment.main.TabHomeFragment

/** Jobs 24-27: create a confide, list, edit and delete my confides; and the login both screens ask for. */
@RunWith(RobolectricTestRunner::class)
class MyConfideTest : AppTest() {
    /**
     * Each form row is an included layout whose EditText has the same id, edtName, so the code
     * finds the row by its own id first and then the field inside it.
     */
    private fun Activity.field(id: Int) = findViewById<View>(id).findViewById<EditText>(R.id.edtName)

    private fun openMine(): ListMyConfideActivity = Robolectric.buildActivity(ListMyConfideActivity::class.java).setup().get()
    private fun ListMyConfideActivity.rows() = findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Titles come from the adapter's listData, so a removed row disappears from here at once.
     */
    private fun ListMyConfideActivity.titles() = (rows().adapter as Adapter_RCV_MyConfide).listData.map { it.title }
    /**
     * Returns the TutorialDialog only while its dialog is showing, so a closed one counts as
     * absent; singleOrNull also gives null if two are showing.
     */
    private fun ListMyConfideActivity.tutorial() =
        supportFragmentManager.fragments.filterIsInstance<TutorialDialog>().singleOrNull { it.dialog?.isShowing == true }

    @Test
    fun aConfideIsCheckedPostedWithTheChosenBackgroundAndTheFormResets() {
        Host.prepare()
        // Signing in first keeps the create screen from asking for a login.
        val token = Host.signIn("Người viết").token
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The post's imageId is compared with bannerNews[1] below, so the constants must be loaded
        // first.
        Host.waitFor { DataConstantsManager.dataConstants.bannerNews.isNotEmpty() }
        val tab = home.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
        tab.requireView().findViewById<View>(R.id.btnTalk).tap()
        // The create screen is built from the intent that the tap started, as Android would
        // deliver it.
        val create = Robolectric.buildActivity(CreateConfideActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertFalse("logged in: no login prompt", latestDialog() is AlertDialog)

        val send = create.findViewById<View>(R.id.btnCreateConfide)
        create.field(R.id.tabName).setText("Ẩn danh 1")
        create.field(R.id.tabTitle).setText("Tâm sự đầu tiên")
        send.tap()
        // With the content empty, the fields check fires; the background check comes only after
        // all three texts are filled, as the next toast shows.
        assertEquals(create.getString(R.string.hay_nhap_day_du_cac_thong_tin_o_tren), ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.edtContent).setText("Hôm nay mình buồn.")
        send.tap()
        assertEquals(create.getString(R.string.ban_hay_chon_mot_hinh_nen_cho_tam_su_cua_ban), ShadowToast.getTextOfLatestToast())

        create.findViewById<View>(R.id.imgBackground).tap()
        // The tap on the preview started the picker for a result, which is read back from the
        // shadow.
        val pick = shadowOf(create).nextStartedActivityForResult
        val choose = Robolectric.buildActivity(ChooseBGConfideActivity::class.java, pick.intent).setup().get()
        // Row 1 is picked, so the expected image key is bannerNews[1]; the picker finishes with
        // its result at once.
        choose.findViewById<RecyclerView>(R.id.recyclerView).row(1).findViewById<View>(R.id.imgPhoto).tap()
        assertTrue(choose.isFinishing)
        // The picker's result code and intent are handed to the create screen here, which then
        // shows the chosen background.
        shadowOf(create).receiveResult(pick.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        val preview = create.findViewById<ImageView>(R.id.imgBackground)
        // The preview becomes a BitmapDrawable only once the image has loaded, so the test polls
        // for it.
        Host.waitFor(10) { preview.drawable is BitmapDrawable }
        assertTrue("the chosen background is shown", preview.drawable is BitmapDrawable)

        send.tap()
        Host.waitFor { Server.myPosts(token).isNotEmpty() }
        val post = Server.myPosts(token).single()
        // All four stored fields match the form: the typed name, title and content, and the key of
        // the picked background.
        assertEquals(listOf("Ẩn danh 1", "Tâm sự đầu tiên", "Hôm nay mình buồn.", DataConstantsManager.dataConstants.bannerNews[1].key),
            listOf(post.aName, post.title, post.content, post.imageId))
        // The form clears after the send, so waiting on the content field also orders the toast
        // check after it.
        Host.waitFor { create.findViewById<EditText>(R.id.edtContent).text.isEmpty() }
        assertEquals(create.getString(R.string.dang_bai_tam_su_thanh_cong), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("", "", ""), listOf(create.field(R.id.tabName), create.field(R.id.tabTitle), create.findViewById<EditText>(R.id.edtContent)).map { it.text.toString() })
    }

    @Test
    fun createAndReportAskForLoginAndCloseWhenItIsDeclinedOrNotDone() {
        Host.prepare()
        val report = Robolectric.buildActivity(ReportConfideActivity::class.java,
            android.content.Intent().putExtra("keyConfideId", "1")).setup().get()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        assertTrue(report.isFinishing)

        val create = Robolectric.buildActivity(CreateConfideActivity::class.java).setup().get()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // Accepting opens LoginActivity for a result instead.
        val login = shadowOf(create).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // A cancelled login, handed back here, also finishes the create screen.
        shadowOf(create).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        assertTrue(create.isFinishing)
    }

    @Test
    fun myConfidesShowTheTutorialUntilDoneIsTickedAndListTheUsersOwnPosts() {
        Host.prepare()
        // Two posts are written by the signed-in user and one by a fresh account; only the user's
        // two must be listed.
        val token = Host.signIn().token
        Server.post(token, "Của tôi 1")
        Server.post(token, "Của tôi 2")
        Server.post(Server.account(), "Của người khác")

        var screen = openMine()
        Host.waitFor { screen.titles().isNotEmpty() }
        // The list is newest first, so the second post written comes first.
        assertEquals(listOf("Của tôi 2", "Của tôi 1"), screen.titles())
        assertNotNull(screen.tutorial())
        // Closing without ticking done hides the tutorial only on this screen.
        screen.tutorial()!!.requireView().findViewById<View>(R.id.imgVClose).tap()
        assertNull(screen.tutorial())

        screen = openMine()
        val tutorial = screen.tutorial()
        assertNotNull("shown again while done is not ticked", tutorial)
        // Ticking done before closing is what keeps the next screen opened free of the tutorial.
        tutorial!!.requireView().findViewById<CheckBox>(R.id.cbDone).tap()
        tutorial.requireView().findViewById<View>(R.id.imgVClose).tap()
        assertNull(openMine().tutorial())
    }

    @Test
    fun editingMyConfideOpensItsDataUpdatesTheServerAndTheRow() {
        Host.prepare()
        val token = Host.signIn().token
        val id = Server.post(token, "Tiêu đề cũ", "Nội dung cũ", imageId = "2")
        // Marking the tutorial done keeps its dialog from showing over the list.
        SessionManager.getInstance().sessionIsTutorialDone = true
        val screen = openMine()
        Host.waitFor { screen.titles().isNotEmpty() }

        // Row 0 is the only post; its edit button starts CreateConfideActivity with that post's
        // data.
        screen.rows().row(0).findViewById<View>(R.id.btnEdit).tap()
        val edit = Robolectric.buildActivity(CreateConfideActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The name is Server.post's default author name, filled in along with the old title and
        // content.
        assertEquals(listOf("Người viết", "Tiêu đề cũ", "Nội dung cũ"),
            listOf(edit.field(R.id.tabName), edit.field(R.id.tabTitle), edit.findViewById<EditText>(R.id.edtContent)).map { it.text.toString() })
        assertFalse("the name is locked", edit.field(R.id.tabName).isEnabled)

        // &, % and + are ordinary text and reach the server as typed.
        val title = "Tiêu đề mới: 1+1 & 100%"
        edit.field(R.id.tabTitle).setText(title)
        edit.findViewById<EditText>(R.id.edtContent).setText("Nội dung cũ & mới")
        edit.findViewById<View>(R.id.btnCreateConfide).tap()
        Host.waitFor { Server.myPosts(token).single().title != "Tiêu đề cũ" }
        // The same id, the new title and content, and the kept image key 2 show that the edit
        // updated the existing post and added none.
        assertEquals(listOf(id, title, "Nội dung cũ & mới", 2), Server.myPosts(token).single().let { listOf(it.id, it.title, it.content, it.imageId) })
        // The open list shows the edit without being reopened.
        Host.waitFor { screen.titles() == listOf(title) }
        assertEquals(title, screen.rows().row(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun deletingMyConfideRemovesTheRowAndTheServerNoLongerListsIt() {
        Host.prepare()
        val token = Host.signIn().token
        val kept = Server.post(token, "Giữ lại")
        val gone = Server.post(token, "Xóa đi")
        SessionManager.getInstance().sessionIsTutorialDone = true
        val screen = openMine()
        Host.waitFor { screen.titles().size == 2 }

        // Row 0 holds gone, the post written last, because the list is newest first.
        screen.rows().row(0).findViewById<View>(R.id.btnRemove).tap()
        // The row leaves the list right after the tap, before the server confirms; the checks
        // below wait for the server.
        assertEquals(listOf("Giữ lại"), screen.titles())
        Host.waitFor { Server.myPosts(token).size == 1 }
        assertEquals(listOf(kept), Server.myPosts(token).map { it.id })
        // The deleted id is also absent from the public listing of up to 1000 posts.
        assertFalse(Server.posts(limit = 1000).any { it.id == gone })
    }
}
