/*
 * Shows a private chat room between the signed-in user and one other user, chosen by the room key
 * and user id passed in the intent. initValue runs init to read the extras, set up the toolbar and
 * announce the room on the shared socket. It then runs initRCV to build the list and its
 * long-press menu, and initDataChat to subscribe to the room's messages in ChatManager. A send
 * goes out on the socket and is also written to or updated in the store, whose listener then
 * refreshes the adapter. dataChatConfideEditedModel carries a pending edit between the long-press
 * menu and the send button, and onDestroy removes both store and socket listeners.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import io.socket.emitter.Emitter

import kotlinx.android.synthetic.main.activity_chat.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Chat
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.ChatModel
import vn.bridelor.truyencuoi.model.CreateRoomChatModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.dialog.MenuChatDialog
import vn.bridelor.truyencuoi.ui.dialog.MenuItemChatDialog
import vn.bridelor.truyencuoi.utils.ChatManager
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.getTimeStamp
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.playRingtone
import vn.bridelor.truyencuoi.utils.setClipBoard
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class ChatActivity : BaseActivity() {
    companion object {
        /**
         * Puts the room key and the other user's id under "keyChat" and "keyOtherUserId", the same
         * names init reads back; an empty key makes the new screen show a toast and finish.
         */
        fun startChatActivity(activity: Activity, keyChat: String, otherUserId: String) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("keyChat", keyChat)
            intent.putExtra("keyOtherUserId", otherUserId)
            activity.startActivity(intent)
        }

    }

    /**
     * Kept so that a second tap on the toolbar's end icon dismisses the menu already open before a
     * new one is shown.
     */
    private var dialogMenuChat: MenuChatDialog? = null
    private lateinit var adapterChat: Adapter_RCV_Chat

    /**
     * Room key taken from the intent in init. It is used to read the message list, to build each
     * new ChatModel, and to remove the store listener in onDestroy.
     */
    private var keyChat = ""
    private var otherUserId = ""
    /**
     * Same pattern as dialogMenuChat: each long press dismisses the previous item menu before
     * creating another.
     */
    private var dialogMenuItemChat: MenuItemChatDialog? = null

    /**
     * Message picked with Edit. onClickView treats a non-empty key as an edit in progress, and
     * every path that finishes or cancels an edit resets it to a new ChatModel().
     */
    var dataChatConfideEditedModel = ChatModel()

    private var dataCreateRoomChatModel = CreateRoomChatModel()
    /**
     * Registered in init for "receiver-accept-room". It moves to Dispatchers.Main before logging
     * and reads args[0], so it expects at least one argument.
     */
    private val receiverAcceptRoom = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            Log.e("caca1", "=======receiverAcceptRoom=====>" + args[0])
        }
    }
    private val receiverAcceptRoom1 = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            Log.e("caca1", "=======receiverAcceptRoom=====>" + args[0])
        }
    }
    /**
     * One listener serves both "new_message" and "some-one-send-message", so each event name needs
     * its own off() call.
     */
    private val userNewMessage = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            Log.e("caca1", "=====userDisconnected=======>" + args[0])
        }
    }

    /**
     * Order matters: adapterChat is lateinit and assigned only in initRCV, so initDataChat, whose
     * callback calls adapterChat.setData, must run after it. The return statements inside init
     * leave only init, so initRCV and initDataChat still run when the screen is finishing.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        window.decorView.setBackgroundColor(
            ContextCompat.getColor(
                baseContext, R.color.colorBackgroundMain1
            )
        )
        initLayout(this)
        init()
        initRCV()
        initDataChat()
    }

    /**
     * The room's messages come from the chat store under keyChat, newest first, and again after
     * every change; onDestroy removes this listener.
     */
    private fun initDataChat() {
        // Each onSuccess replaces the adapter's whole data set rather than appending to it.
        ChatManager.ListChat.getListChat(keyChat, object : ChatManager.EventListChat {
            override fun onSuccess(listData: List<ChatModel>) {
                adapterChat.setData(listData)
            }

            override fun onFailed(message: String) {
                toast(this@ChatActivity, message)
            }
        })
    }

    private fun init() {
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            0,
            CommonUtils.getStatusBarHeight(baseContext),
            0,
            0
        )
        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }

            override fun onClickIconEnd() {
                super.onClickIconEnd()
                if (dialogMenuChat != null) {
                    dialogMenuChat?.dismiss()
                }
                dialogMenuChat =
                    MenuChatDialog.newInstance(object : MenuChatDialog.EventDialog {
                        override fun onChangeTheme() {
                            changeTheme()

                        }

                        override fun onClickReport() {
                            // Opens the report screen without any extras.
                            startActivity(Intent(this@ChatActivity, ReportConfideActivity::class.java))
                        }
                    })
                dialogMenuChat?.show(supportFragmentManager)
            }
        })
        val bundle = intent
        if (bundle != null) {
            // finish() only schedules the close, so each branch returns before the socket block.
            keyChat = bundle.getStringExtra("keyChat").checkNull()
            otherUserId = bundle.getStringExtra("keyOtherUserId").checkNull()
            if (keyChat.isEmpty()) {
                toast(this, getString(R.string.khong_tim_thay_du_lieu))
                finish()
                return
            }
        } else {
            toast(this, getString(R.string.khong_tim_thay_du_lieu))
            finish()
            return
        }

        // Runs only when the session has a non-empty token. The same payload is sent as both
        // "invite-room-private" and "create-room-private". The !! throws if getSocket() returns
        // null.
        if (SessionManager.getInstance().sessionUser.token.isNotEmpty()) {
            val data = JSONObject()
            data.put("senderId", SessionManager.getInstance().sessionUser.id.toString())
            data.put("receiverId", otherUserId)
            data.put("idNotify", "1")
            data.put("senderName", SessionManager.getInstance().sessionUser.fullName)
            SessionManager.getInstance().getSocket()!!.emit("invite-room-private", data)
            SessionManager.getInstance().getSocket()!!.emit("create-room-private", data)
            // Registered once per screen here; onDestroy removes it.
            SessionManager.getInstance().getSocket()!!.on("receiver-accept-room", receiverAcceptRoom)
            Log.e("caca1", "=======userConnected123=====>")
        }
    }


    /**
     * Reads every background and text colour again from resources and applies it to the window,
     * toolbar, layouts and input field. notifyDataSetChanged then rebinds all rows so the message
     * items pick up the colours too.
     */
    fun changeTheme() {
        window.decorView.setBackgroundColor(
            ContextCompat.getColor(
                baseContext, R.color.colorBackgroundMain1
            )
        )
        layoutMain.setBackgroundColor(
            ContextCompat.getColor(
                baseContext, R.color.colorBackgroundMain2
            )
        )
        toolbar.setBgColor(
            ContextCompat.getColor(
                baseContext, R.color.colorBackgroundMain2
            )
        )
        layoutContent.setBackgroundColor(
            ContextCompat.getColor(
                baseContext, R.color.colorBackgroundMain1
            )
        )
        layoutBottom.setBackgroundColor(
            ContextCompat.getColor(
                baseContext, R.color.colorBottomChat
            )
        )
        edtContent.background = ContextCompat.getDrawable(
            baseContext, R.drawable.bg_edittext_chat
        )
        edtContent.setHintTextColor(ContextCompat.getColor(baseContext, R.color.colorText2))
        edtContent.setTextColor(ContextCompat.getColor(baseContext, R.color.colorText))
        adapterChat.notifyDataSetChanged()
    }

    private fun initRCV() {
        // reverseLayout is true, so item 0 sits at the bottom. With the newest-first list [c, b,
        // a], a appears at the top and the newest, c, appears just above the input field.
        val linearLayoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, true)
        layoutRecyclerCustomView.initRCV(linearLayoutManager)
        // Paging and pull-to-refresh are unused, which is why both callbacks below are empty.
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(false)

        adapterChat = Adapter_RCV_Chat(baseContext, object : Adapter_RCV_Chat.EventRecyclerView {
            override fun onLongClickItem(data: ChatModel, position: Int, isMyMessage: Boolean) {
                if (dialogMenuItemChat != null) {
                    dialogMenuItemChat?.dismiss()
                }
                dialogMenuItemChat = MenuItemChatDialog.newInstance(
                    isMyMessage,
                    object : MenuItemChatDialog.EventMenuItemChat {
                        // Marks the message removed and writes it back, and the store listener
                        // then redraws the list. The reset afterwards keeps the next send from
                        // being taken as an edit.
                        override fun onItemClickRemove() {
                            dataChatConfideEditedModel = data
                            dataChatConfideEditedModel.isRemove = true
                            ChatManager.ListChat.updateChat(dataChatConfideEditedModel)
                            dataChatConfideEditedModel = ChatModel()
                        }

                        // Only prepares the edit: it fills the field with the cursor at the end
                        // and shows the cancel icon. The actual update happens when imgSend is
                        // pressed.
                        override fun onItemClickEdit() {
                            dataChatConfideEditedModel = data
                            imgCancelEdit.visibility = View.VISIBLE
                            edtContent.setText(data.message)
                            edtContent.setSelection(edtContent.text.toString().length)
                            showKeyboard(edtContent)
                        }

                        override fun onItemClickCopy() {
                            setClipBoard(this@ChatActivity, data.message)
                        }
                    })
                dialogMenuItemChat?.show(supportFragmentManager)
            }
        })
        val recyclerView = layoutRecyclerCustomView.recyclerView
        recyclerView.adapter = adapterChat
        layoutRecyclerCustomView.setListener(object :
            LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onRefreshData() {}
            override fun onLoadMore(currentPage: Int) {}
        })
    }

    override fun getContentView(): Int {
        return R.layout.activity_chat
    }

    /**
     * Butter Knife routes clicks on both views here, and view.id picks the branch.
     */
    @OnClick(R.id.imgCancelEdit, R.id.imgSend)
    fun onClickView(view: View) {
        when (view.id) {
            // Dropping the pending model means the next send writes a new message instead of
            // updating the one that was being edited.
            R.id.imgCancelEdit -> {
                edtContent.setText("")
                imgCancelEdit.visibility = View.GONE
                dataChatConfideEditedModel = ChatModel()
            }
            R.id.imgSend -> {
                // Trimming means input made only of spaces counts as blank.
                val contentMessage = edtContent.text.toString().trim()
                // A blank field sends nothing.
                if (contentMessage.isEmpty()) return
                val jsonObject = JSONObject()
                jsonObject.put("senderId", "1375")
                jsonObject.put("senderName", SessionManager.getInstance().sessionUser.fullName)
                jsonObject.put("receiverId", "796")
                jsonObject.put("receiverName", "demo name")
                jsonObject.put("message", contentMessage)
                jsonObject.put("type", "1")
                jsonObject.put(
                    "urlFile",
                    "https://files.example/storage/frontend/sample/sample-image.png"
                )
                jsonObject.put("room", "1375to796")

                // The socket emit happens on every non-blank send, whether it is an edit or a new
                // message.
                SessionManager.getInstance().getSocket()!!.emit("send_message", jsonObject)
                // Taken off first, so repeated sends keep one listener each.
                SessionManager.getInstance().getSocket()!!.off("new_message", userNewMessage)
                SessionManager.getInstance().getSocket()!!.off("some-one-send-message", userNewMessage)
                SessionManager.getInstance().getSocket()!!.on("new_message", userNewMessage)
                SessionManager.getInstance().getSocket()!!.on("some-one-send-message", userNewMessage)

                // The timestamp is taken at send time and stored with the message.
                val currentTime = getTimeStamp()
                val data = ChatModel(
                    "",
                    contentMessage,
                    "",
                    SessionManager.getInstance().userId.toInt(),
                    "User ${SessionManager.getInstance().userId}",
                    0,
                    "",
                    "",
                    "",
                    keyChat,
                    currentTime
                )
                // A message picked with Edit is rewritten in place; otherwise the new one is
                // stored under keyChat, where both users' screens read it.
                if (dataChatConfideEditedModel.key.isNotEmpty()) {
                    dataChatConfideEditedModel.message = contentMessage
                    dataChatConfideEditedModel.isEdit = true
                    // Only message and isEdit are changed on the picked model. Its key and
                    // timestamp stay as they were, and the store update reaches both screens
                    // through their listeners.
                    ChatManager.ListChat.updateChat(dataChatConfideEditedModel)
                    dataChatConfideEditedModel = ChatModel()
                } else {
                    // A new message is written with both user ids along with the room key carried
                    // inside data.
                    ChatManager.ListChat.writeChat(data, SessionManager.getInstance().userId, otherUserId)
                }

                // The sound, hiding the cancel icon and clearing the field happen after both an
                // edit and a new send.
                playRingtone(application)
                imgCancelEdit.visibility = View.GONE
                edtContent.setText("")
            }

        }
    }

    /**
     * Here ?. is used instead of !!, so a null socket simply skips the removal. The store listener
     * is removed by the same keyChat used in initDataChat.
     */
    override fun onDestroy() {
        ChatManager.ListChat.removeListenerChatConfide(keyChat)
        // The shared socket outlives this screen, so its listeners go with it.
        SessionManager.getInstance().getSocket()?.off("receiver-accept-room", receiverAcceptRoom)
        SessionManager.getInstance().getSocket()?.off("new_message", userNewMessage)
        SessionManager.getInstance().getSocket()?.off("some-one-send-message", userNewMessage)
        super.onDestroy()
    }
}
