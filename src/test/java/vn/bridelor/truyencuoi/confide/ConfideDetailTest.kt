/*
 * Runs the confide detail screen against Server, which seeds posts and comments and reads back
 * what the app sent. open launches ConfideDetailActivity the way the feeds do and builds it from
 * the started intent. The helpers read the comment list and find the anonymous-name dialog. The
 * tests cover the full text and paged comments, the name asked for before a first comment, sending
 * a comment, and reporting after a login handed back as a result.
 */
package vn.bridelor.truyencuoi.confide

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import eu.fiskur.chipcloud.ChipCloud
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
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Comment
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.ConfideDetailActivity
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.activity.ReportConfideActivity
import vn.bridelor.truyencuoi.ui.dialog.ContentConfideDialog
import vn.bridelor.truyencuoi.ui.dialog.MenuConfideDetailDialog
import vn.bridelor.truyencuoi.ui.dialog.SetAnonymousNameDialog

/** Jobs 20-23: read a confide and its comments, the anonymous name, comment, report. */
@RunWith(RobolectricTestRunner::class)
class ConfideDetailTest : AppTest() {
    /** Opens the post as the feeds do, through ConfideDetailActivity.startConfideDetailActivity. */
    private fun open(postId: Int, content: String): ConfideDetailActivity {
        // A plain Activity calls the launch helper, and the intent it started is taken from its
        // shadow, so the detail screen gets exactly the extras the helper puts.
        Host.prepare()
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConfideDetailActivity.startConfideDetailActivity(feed, postId.toString(), content)
        return Robolectric.buildActivity(ConfideDetailActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
    }

    private fun ConfideDetailActivity.comments() = findViewById<RecyclerView>(R.id.recyclerView)
    private fun ConfideDetailActivity.shown() = (comments().adapter as Adapter_RCV_Comment).listData.map { it.content }
    /**
     * Only a dialog that is showing counts, so a dismissed one still held by the fragment manager
     * gives null.
     */
    private fun ConfideDetailActivity.nameDialog() =
        supportFragmentManager.fragments.filterIsInstance<SetAnonymousNameDialog>().singleOrNull { it.dialog?.isShowing == true }

    @Test
    fun aConfideShowsItsTextAllOfItInTheDialogAndItsCommentsWithOlderPagesAtTheTop() {
        // 200 repeats of a 12-character phrase make 2400 characters, which must still come back
        // whole in tvContent and in the see-all dialog.
        val content = "Chuyện dài. ".repeat(200)
        val id = Server.post(Server.account(), "Chuyện dài", content)
        for (i in 1..45) Server.comment(id, "Bình luận $i")
        // With a name already stored the screen needs no name dialog; the second test opens
        // without setting one and is asked on opening.
        SessionManager.getInstance().sessionAnonymousName = "Người đọc"
        val screen = open(id, content)

        assertEquals(content, screen.findViewById<TextView>(R.id.tvContent).text.toString())
        screen.findViewById<View>(R.id.tvSeeAllContent).tap()
        val all = screen.supportFragmentManager.fragments.filterIsInstance<ContentConfideDialog>().single()
        assertEquals(content, all.requireView().findViewById<TextView>(R.id.tvContent).text.toString())
        all.requireView().findViewById<View>(R.id.tvClose).tap()

        // Newest 40 first (drawn at the bottom); scrolling up to the oldest shown loads the rest.
        Host.waitFor { screen.shown().isNotEmpty() }
        // 45 comments with 40 on the first page give Bình luận 45 down to 6, newest first in the
        // list.
        assertEquals((45 downTo 6).map { "Bình luận $it" }, screen.shown())
        // Index 39 is the last of the 40 shown, Bình luận 6, the oldest; reaching it loads the
        // other five, ending with 45 down to 1.
        screen.comments().row(39)
        Host.waitFor { screen.shown().size > 40 }
        assertEquals((45 downTo 1).map { "Bình luận $it" }, screen.shown())
    }

    @Test
    fun theAnonymousNameIsAskedForBeforeTheFirstCommentRefusedWhenEmptyStoredAndUsed() {
        val id = Server.post(Server.account(), "Hỏi tên")
        val screen = open(id, "Nội dung của Hỏi tên")
        var dialog = screen.nameDialog()
        assertNotNull("asked for on opening", dialog)
        // Closing the dialog gives no name, so the send below asks again.
        dialog!!.requireView().findViewById<View>(R.id.imgVClose).tap()

        screen.findViewById<EditText>(R.id.edtContent).setText("Chào bạn")
        screen.findViewById<View>(R.id.imgSend).tap()
        dialog = screen.nameDialog()
        assertNotNull("asked for before sending", dialog)
        // Update with an empty field keeps the dialog open and stores nothing.
        dialog!!.requireView().findViewById<View>(R.id.btnUpdate).tap()
        assertNotNull("an empty name is refused", screen.nameDialog())
        assertEquals("", SessionManager.getInstance().sessionAnonymousName)

        dialog.requireView().findViewById<EditText>(R.id.edtName).setText("Mèo con")
        dialog.requireView().findViewById<View>(R.id.btnUpdate).tap()
        assertNull(screen.nameDialog())
        assertEquals("Mèo con", SessionManager.getInstance().sessionAnonymousName)
        // Storing the name does not also send the typed comment; only the next tap on send does.
        assertTrue("nothing was sent without a name", Server.comments(id).isEmpty())

        screen.findViewById<View>(R.id.imgSend).tap()
        Host.waitFor { Server.comments(id).isNotEmpty() }
        // Server keeps each comment's anonymous name next to its text, and here it must be the
        // name just stored.
        assertEquals(listOf("Mèo con" to "Chào bạn"), Server.comments(id).map { it.aName to it.content })
    }

    @Test
    fun aCommentIsSentWithTheAnonymousNameClearsTheInputAndReloadsTheList() {
        val id = Server.post(Server.account(), "Có bình luận")
        Server.comment(id, "Bình luận cũ")
        SessionManager.getInstance().sessionAnonymousName = "Gấu trúc"
        val screen = open(id, "Nội dung của Có bình luận")
        Host.waitFor { screen.shown().isNotEmpty() }

        // The spaces on both ends are trimmed before sending, and the input is cleared at once,
        // before the reload.
        screen.findViewById<EditText>(R.id.edtContent).setText("  Mình cũng vậy  ")
        screen.findViewById<View>(R.id.imgSend).tap()
        assertEquals("", screen.findViewById<EditText>(R.id.edtContent).text.toString())
        Host.waitFor { screen.shown().size == 2 }

        // After the reload the new comment comes first, above the one seeded before opening.
        assertEquals(listOf("Mình cũng vậy", "Bình luận cũ"), screen.shown())
        assertEquals("Gấu trúc" to "Mình cũng vậy", Server.comments(id).first().let { it.aName to it.content })
    }

    @Test
    fun aReportNeedsLoginSendsOneReasonWithTextAndTheSuccessDialogClosesTheScreen() {
        val id = Server.post(Server.account(), "Bị báo cáo")
        SessionManager.getInstance().sessionAnonymousName = "Người đọc"
        val detail = open(id, "Nội dung của Bị báo cáo")
        detail.findViewById<View>(R.id.toolbar).findViewById<View>(R.id.imgEnd).tap()
        val menu = detail.supportFragmentManager.fragments.filterIsInstance<MenuConfideDetailDialog>().single()
        menu.requireView().findViewById<View>(R.id.layoutReportConfide).tap()
        // The report screen is built from the intent the detail screen started when its menu entry
        // was tapped.
        val report = Robolectric.buildActivity(ReportConfideActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        // Not logged in: asked to log in, and the login screen answers 1996.
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // The login prompt's positive button starts LoginActivity for a result with request code
        // 1996.
        val login = shadowOf(report).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(1996, login.requestCode)
        Host.signIn()
        // Signing in first and then delivering RESULT_OK for that request keeps the report screen
        // open.
        shadowOf(report).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertFalse(report.isFinishing)

        report.findViewById<View>(R.id.btnReport).tap()
        // Reporting with no reason chosen only shows a toast.
        assertEquals(report.getString(R.string.ban_chua_chon_noi_dung_bao_cao), ShadowToast.getTextOfLatestToast())
        // Chip index 1 picks the second reason, and the text field adds free text to it.
        report.findViewById<ChipCloud>(R.id.chipCloud).getChildAt(1).tap()
        report.findViewById<EditText>(R.id.edtContent).setText("Bài này là tin giả")
        report.findViewById<View>(R.id.btnReport).tap()
        // The success dialog shows once the server has answered, so the wait looks for its message
        // text; its positive button then finishes the screen.
        Host.waitFor { (latestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == report.getString(R.string.content_report_success) }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertTrue(report.isFinishing)
    }
}
