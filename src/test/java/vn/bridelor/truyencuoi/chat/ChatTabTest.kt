/*
 * Exercises the chat UI under Robolectric: the public chat tab on home page 3 with its send box
 * and option menu, the private ChatActivity opened on a chat key written through ChatManager, and
 * the chat-tab adapter rebinding one view holder. Tests set view state directly, run posted work
 * with idle, and find dialogs through shown, which takes the newest fragment of a type. Night mode
 * and the session socket are process-wide, so tearDown resets both after each test.
 */
package vn.bridelor.truyencuoi.chat

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.bridelor.truyencuoi.AppTest
import vn.bridelor.truyencuoi.Host
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Chat
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Chat_Tab
import vn.bridelor.truyencuoi.model.data_api.ChatModelAPI
import vn.bridelor.truyencuoi.model.MemberChatModel
import vn.bridelor.truyencuoi.model.UserChatModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.ChatActivity
import vn.bridelor.truyencuoi.ui.activity.HomeActivity
import vn.bridelor.truyencuoi.ui.activity.ReportConfideActivity
import vn.bridelor.truyencuoi.ui.dialog.MenuChatDialog
import vn.bridelor.truyencuoi.ui.dialog.MenuItemChatDialog
import vn.bridelor.truyencuoi.ui.fragment.main.TabChatFragment
import vn.bridelor.truyencuoi.utils.ChatManager

/** Jobs: the chat tab (home page 3) and the private chat screen with their menus. */
@RunWith(RobolectricTestRunner::class)
class ChatTabTest : AppTest() {
    @After
    fun tearDown() {
        // The first test switches the default night mode to MODE_NIGHT_YES; that setting is static
        // in AppCompatDelegate and would carry into later tests otherwise.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        SessionManager.instance.socket?.disconnect()
    }

    /**
     * Advances the main looper by 100 ms so posted work, such as a dialog being shown or rows
     * being laid out, runs before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Takes the last fragment of type T, the most recently added one, because earlier dialogs of
     * the same type can still be in the list; throws when there is none.
     */
    private inline fun <reified T> FragmentManager.shown(): T = fragments.filterIsInstance<T>().last()

    @Test
    fun chatTabSendsAndItsMenuSwitchesToDarkAndWarns() {
        Host.prepare()
        val me = Host.signIn("Dung")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        Host.tap(home.findViewById<View>(R.id.btnTabFour))
        // Pages are counted from zero, so the fourth tab button selects page 3.
        assertEquals(3, home.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val tab = home.supportFragmentManager.shown<TabChatFragment>()

        tab.requireView().findViewById<EditText>(R.id.edtContent).setText(" chào cả nhà ")
        Host.tap(tab.requireView().findViewById<View>(R.id.imgSend))
        val sent = tab.adapterChat.listData.single()
        // The text went in with a space on each side and comes back trimmed.
        assertEquals("chào cả nhà", sent.message)
        assertEquals(me.id, sent.senderId)
        assertEquals("", tab.requireView().findViewById<EditText>(R.id.edtContent).text.toString())

        Host.tap(tab.requireView().findViewById<View>(R.id.chatOption))
        // Report in the tab's menu is checked through the latest dialog, whose message must be the
        // noi_dung_gay_roi string.
        Host.tap(tab.childFragmentManager.shown<MenuChatDialog>().requireView().findViewById<View>(R.id.layoutReportConfide))
        val warning = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(home.getString(R.string.noi_dung_gay_roi), warning.text.toString())

        Host.tap(tab.requireView().findViewById<View>(R.id.chatOption))
        // Setting isChecked fires the switch's change listener without a tap, which is enough to
        // store dark in the session and change the night mode.
        tab.childFragmentManager.shown<MenuChatDialog>().requireView().findViewById<CompoundButton>(R.id.btnThemeDark).isChecked = true
        assertEquals("dark", SessionManager.instance.sessionThemDark)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The looper is left alone here: AppCompat recreates every activity it knows of, and in
        // one JVM that takes in the activities earlier tests left open.
    }

    @Test
    fun privateChatSendsCopiesEditsAndRemovesThroughTheMenus() {
        val app = RuntimeEnvironment.getApplication()
        Host.prepare()
        val other = Host.signIn("Phuong")
        val me = Host.signIn("Bao")
        var keyChat = ""
        // No name or creator is set here; the chat is written with me first, and its key is taken
        // from onSuccess.
        val pair = UserChatModel(listMember = listOf(MemberChatModel(me.id.toString(), me.fullName), MemberChatModel(other.id.toString(), other.fullName)))
        ChatManager.ListUserChat.writeListUsersChat(pair, true, object : ChatManager.EventWriteListUserChat {
            override fun onSuccess(keyChat1: String) {
                keyChat = keyChat1
            }

            override fun onFailed(message: String) {}
        })
        Host.waitFor { keyChat.isNotEmpty() }

        // Opens the private chat on that key, with the other user's id passed as a string extra.
        val intent = Intent(app, ChatActivity::class.java).putExtra("keyChat", keyChat).putExtra("keyOtherUserId", other.id.toString())
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val rows = chat.findViewById<RecyclerView>(R.id.recyclerView)
        val messages = (rows.adapter as Adapter_RCV_Chat).listData
        val input = chat.findViewById<EditText>(R.id.edtContent)
        // Idles so the row is laid out, long-clicks the message text of row 0, idles again so the
        // menu dialog shows, and returns the newest MenuItemChatDialog; the !! fails the test if
        // row 0 has no holder.
        fun menuOnFirstRow(): MenuItemChatDialog {
            idle()
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvMessageUser).performLongClick()
            idle()
            return chat.supportFragmentManager.shown()
        }

        input.setText("xin chào")
        Host.tap(chat.findViewById<View>(R.id.imgSend))
        Host.waitFor { messages.size == 1 }
        assertEquals("xin chào", messages.single().message)
        assertEquals(me.id, messages.single().senderId)

        Host.tap(menuOnFirstRow().requireView().findViewById<View>(R.id.layoutCopy))
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("xin chào", clip.getItemAt(0).text.toString())

        // Edit puts the message back into the input, and sending again replaces that message: the
        // list still holds one entry, now flagged isEdit.
        Host.tap(menuOnFirstRow().requireView().findViewById<View>(R.id.layoutEdit))
        assertEquals("xin chào", input.text.toString())
        input.setText("xin chào bạn")
        Host.tap(chat.findViewById<View>(R.id.imgSend))
        Host.waitFor { messages.singleOrNull()?.message == "xin chào bạn" }
        assertTrue(messages.single().isEdit)

        // Remove flags the message instead of dropping it, so the wait looks for a single entry
        // with isRemove set.
        Host.tap(menuOnFirstRow().requireView().findViewById<View>(R.id.layoutRemove))
        Host.waitFor { messages.singleOrNull()?.isRemove == true }
        assertTrue(messages.single().isRemove)

        // The toolbar's end icon opens a MenuChatDialog; here its report entry starts
        // ReportConfideActivity, where the same entry on the tab showed a warning.
        Host.tap(chat.findViewById<View>(R.id.imgEnd))
        idle()
        Host.tap(chat.supportFragmentManager.shown<MenuChatDialog>().requireView().findViewById<View>(R.id.layoutReportConfide))
        assertEquals(ReportConfideActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }

    @Test
    fun aChatRowReusedForASenderWithoutAvatarShowsTheDefaultOne() {
        Host.prepare()
        Host.signIn("Thu")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val rows = Adapter_RCV_Chat_Tab(home, object : Adapter_RCV_Chat_Tab.EventRecyclerView {
            override fun onLongClickItem(data: ChatModelAPI, position: Int, isMyMessage: Boolean) {}
        })
        // The first row has an avatar URL and the second has none, so binding them in turn shows
        // whether the avatar left by row 0 gets replaced.
        rows.setData(listOf(
            ChatModelAPI(message = "có ảnh", senderId = -1, avatar_src = "http://127.0.0.1:9/a.png", created_at = "1"),
            ChatModelAPI(message = "không ảnh", senderId = -2, created_at = "2")
        ))
        // One holder is created with row 0's view type and bound to both rows, as a RecyclerView
        // does when it reuses a holder.
        val holder = rows.onCreateViewHolder(FrameLayout(home), rows.getItemViewType(0))
        rows.onBindViewHolder(holder, 0)
        rows.onBindViewHolder(holder, 1)
        val avatar = holder.itemView.findViewById<ImageView>(R.id.imgAvaOtherUser).drawable
        // A null drawable maps to null and fails the assert, as does a drawable not made from
        // ic_avatar_normal.
        assertEquals(R.drawable.ic_avatar_normal, avatar?.let { shadowOf(it).createdFromResId })
    }
}
