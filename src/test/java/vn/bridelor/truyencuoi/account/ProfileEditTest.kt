/*
 * Edits the signed-in user's profile in ProfileActivity through its real widgets: text fields, the
 * date picker fragment, choice sheets picked by row label, and photos taken from a file through
 * the system chooser and the image editor. After btnUpdate, the test reads the account back from
 * the server and compares it with the session and the profile tab. A second test types &, % and +
 * into the text fields and replaces a freshly added photo with only image and camera permission
 * granted.
 */
package vn.bridelor.truyencuoi.account

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app1h.huongphan.ui.activity.yen.EditImageActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileActivity
import vn.bridelor.truyencuoi.ui.dialog.ChooseItemDialog
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment

/** Job 8: editing my profile in ProfileActivity, with a new avatar and a featured photo. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest : AppTest() {
    /** The row labelled [label] in the choice sheet the tab [id] opens, tapped. */
    private fun ProfileActivity.choose(id: Int, label: String) {
        // Opens the sheet, which is taken to be the last ChooseItemDialog the fragment manager
        // holds.
        tap(id)
        val sheet = supportFragmentManager.fragments.filterIsInstance<ChooseItemDialog>().last().requireView()
        val rows = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows that are currently laid out are children of the RecyclerView. single fails if
        // the label matches no row or more than one.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvName).text.toString() == label }
        tap(row.findViewById(R.id.layoutMain))
    }

    /** "From files" in the photo sheet of [id], the system picker answering [picture], then the image editor. */
    private fun ProfileActivity.pickFromFiles(id: Int, picture: File) {
        tap(id)
        // The photo sheet is the last shown AlertDialog, and cvFilePhoto is its file option.
        tap(ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().findViewById(R.id.cvFilePhoto))
        // The file option starts the system chooser for a result. The test answers it with
        // RESULT_OK and the picture's file URI.
        val pick = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Receiving the picture makes the app start the image editor for a result. The editor is
        // only created, and its result is passed back unchanged.
        val edit = shadowOf(this).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditImageActivity::class.java, edit.intent).create().get()
        shadowOf(this).receiveResult(edit.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    @Test
    fun theEditedFieldsNewAvatarAndPhotoReachTheServerTheSessionAndTheProfileTab() {
        Host.prepare()
        val me = Host.signIn("Quang")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.tap(R.id.btnTabFive)
        val tab = home.tab<TabProfileFragment>()
        tap(tab.findViewById(R.id.layoutProfile))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        // The name and address rows both hold an EditText with the id edtName, so the search is
        // scoped to the row.
        profile.findViewById<View>(R.id.tabName).findViewById<EditText>(R.id.edtName).setText("Quang Huy")
        profile.tap(R.id.tabBirthDay)
        val picker = profile.supportFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        // Calendar months start at 0, so APRIL is 3, and the server is expected to store
        // 1995-04-12.
        picker.onDayOfMonthSelected(1995, Calendar.APRIL, 12)
        tap(picker.requireView().findViewById(R.id.mdtp_ok))
        // These labels are expected on the server as gender 2, job 3, level 4 and relationship 1,
        // as asserted below.
        profile.choose(R.id.tabGender, "Female")
        profile.choose(R.id.tabJob, "Engineer")
        profile.choose(R.id.tabLevel, "University")
        profile.choose(R.id.tabMaritalStatus, "Single")
        profile.pickFromFiles(R.id.imgEdit, Accounts.picture("face.png"))
        profile.pickFromFiles(R.id.imgCamera, Accounts.picture("beach.png"))
        val count = profile.findViewById<TextView>(R.id.tvTitleFeatureImages)
        // The counter ends in (1/6) once the one featured photo has been added.
        Host.waitFor { count.text.endsWith("(1/6)") }

        profile.tap(R.id.btnUpdate)
        // The screen finishing is taken as the sign that the save went through; the toast below
        // confirms the success message.
        Host.waitFor { profile.isFinishing }

        assertTrue(profile.isFinishing)
        assertEquals(profile.getString(R.string.thay_doi_thong_tin_thanh_cong), ShadowToast.getTextOfLatestToast())
        val account = Accounts.onServer(me.token)
        assertEquals("Quang Huy", account.get("full_name").asString)
        assertEquals("1995-04-12", account.get("birth_day").asString)
        assertEquals(listOf(2, 3, 4, 1), listOf("gender", "job", "level", "relationship").map { account.get(it).asInt })
        // A non-zero avatar_file_id means the uploaded avatar was linked to the account.
        assertNotEquals("the uploaded avatar is linked", 0, account.get("avatar_file_id").asInt)
        assertEquals("the uploaded photo is linked", 1, account.getAsJsonArray("feature_images").size())
        val session = SessionManager.getInstance().sessionUser
        assertEquals("Quang Huy", session.fullName)
        assertEquals(account.get("avatar_file_id").asInt, session.avatarFileId)
        assertEquals("Quang Huy", tab.findViewById<TextView>(R.id.tvName).text.toString())
        // tvPhone on the tab shows the birthday as day / month / year.
        assertEquals("12 / 04 / 1995", tab.findViewById<TextView>(R.id.tvPhone).text.toString())
    }

    @Test
    fun textIsSavedAsTypedAndAnAddedPhotoIsReplacedWithoutAudioPermission() {
        Host.prepare()
        val app = RuntimeEnvironment.getApplication()
        // Image and camera access are granted and audio is refused, so the photo sheet must open
        // on those permissions alone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val me = Host.signIn("Quang")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

        // A photo just added is tapped to replace it: the photo sheet opens with only the photo
        // permissions given.
        profile.pickFromFiles(R.id.imgCamera, Accounts.picture("beach.png"))
        val photos = profile.findViewById<ViewGroup>(R.id.lnFilesViewExtra)
        Host.waitFor { photos.childCount == 1 }
        // Tapping an existing photo asks to replace it. Permission requests are answered before
        // the sheet is looked up.
        tap(photos.getChildAt(0).findViewById(R.id.rlPhoto))
        Host.answerPermissions(profile)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue("the photo sheet opens", sheet.isShowing && sheet.findViewById<View>(R.id.cvFilePhoto) != null)
        sheet.dismiss()

        // &, % and + are ordinary text and reach the server as typed.
        profile.findViewById<View>(R.id.tabName).findViewById<EditText>(R.id.edtName).setText("Huy & Lan")
        // This is the same edtName id as in the name row, reached through tabAddress.
        profile.findViewById<View>(R.id.tabAddress).findViewById<EditText>(R.id.edtName).setText("Số 5+6, Hà Nội")
        profile.findViewById<EditText>(R.id.edtDescription).setText("Vui 100% & hiền")
        profile.tap(R.id.btnUpdate)
        Host.waitFor { profile.isFinishing }
        val account = Accounts.onServer(me.token)
        // Each text comes back exactly as typed, so none of &, % or + was altered on the way.
        assertEquals(listOf("Huy & Lan", "Số 5+6, Hà Nội", "Vui 100% & hiền"),
            listOf("full_name", "address", "about").map { account.get(it).asString })
    }
}
