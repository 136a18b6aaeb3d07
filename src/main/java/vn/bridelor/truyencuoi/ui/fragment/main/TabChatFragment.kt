package vn.bridelor.truyencuoi.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import io.socket.emitter.Emitter

import kotlinx.android.synthetic.main.fragment_tab_chat.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Chat_Tab
import vn.bridelor.truyencuoi.core.BaseFragment
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.data_api.ChatModelAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.dialog.MenuChatDialog
import vn.bridelor.truyencuoi.utils.AppConstants
import vn.bridelor.truyencuoi.utils.getTimeStamp
import vn.bridelor.truyencuoi.utils.playRingtone
import vn.bridelor.truyencuoi.utils.setClipBoard
import vn.bridelor.truyencuoi.utils.showMessage
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView

/**
 * Chat tab (page 3 of both home screens): the shared chat room over the session socket. Logged
 * out it shows only the login prompt. Messages are sent with "user-chat-new", the payload
 * DemoChatActivity sends, and others' messages arrive with "user-reply-chat". There is no
 * history: the list holds what was sent and received while the tab lives, newest at position 0.
 * The tab sits under the bottom tab titled "thong_bao", which carries the unread badge, so the
 * notifications (TabNotificationFragment) open over the chat from the header's bell.
 */
class TabChatFragment : BaseFragment() {

    companion object {
        private const val KEY_NOTIFICATION_HOLDER = "keyNotificationHolder"
        private const val TAG_NOTIFICATIONS = "notifications"

        fun newInstance(): TabChatFragment {
            val fragment = TabChatFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    lateinit var adapterChat: Adapter_RCV_Chat_Tab
    lateinit var imgNotification: ImageView
    lateinit var layoutNotification: FrameLayout
    private var dialogMenuChat: MenuChatDialog? = null

    /**
     * Socket callbacks arrive off the main thread, so the list is touched on Dispatchers.Main.
     * Messages are ignored while logged out or once the view is gone.
     */
    private val receiverChat = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            if (view == null || !SessionManager.instance.isLogged()) return@launch
            adapterChat.addDataPosition(0, toChatModel(JSONObject(args[0].toString())))
            layoutRecyclerCustomView.getRecyclerView().scrollToPosition(0)
            playRingtone(requireContext().applicationContext)
        }
    }

    override fun getContentView(): Int = R.layout.fragment_tab_chat

    fun handleEventListener(event: EventBusModel) {
        // Home forwards every event to each tab, also before this tab's view exists.
        if (view == null) return
        notifications()?.takeIf { it.view != null }?.handleEventListener(event)
        when (event.keyEvent) {
            "EventLoginSuccess", "EventLogoutSuccess" -> handleGetData()
        }
    }

    override fun initValue(view: View?, savedInstanceState: Bundle?) {
        initRCV()
        initNotifications()
        handleGetData()
        SessionManager.instance.getSocket()?.on("user-reply-chat", receiverChat)
    }

    /**
     * The header gets a bell (imgNotification) that shows and hides the notifications, which lie
     * over the chat below the header (layoutNotification). The holder's id is kept in the
     * arguments, so the restored notifications find it again after the tab is recreated.
     */
    private fun initNotifications() {
        val args = requireArguments()
        if (args.getInt(KEY_NOTIFICATION_HOLDER) == 0) args.putInt(KEY_NOTIFICATION_HOLDER, View.generateViewId())
        val header = imgWarning.parent as ViewGroup
        layoutNotification = FrameLayout(requireContext()).apply {
            id = args.getInt(KEY_NOTIFICATION_HOLDER)
            visibility = View.GONE
        }
        (requireView() as ViewGroup).addView(
            layoutNotification,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { topMargin = header.layoutParams.height }
        )
        imgNotification = ImageView(requireContext()).apply {
            setImageResource(android.R.drawable.ic_popup_reminder)
            contentDescription = getString(R.string.thong_bao)
            setPadding(imgWarning.paddingLeft, imgWarning.paddingTop, imgWarning.paddingRight, imgWarning.paddingBottom)
            setOnClickListener {
                layoutNotification.visibility =
                    if (layoutNotification.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        header.addView(imgNotification, header.indexOfChild(imgWarning), LinearLayout.LayoutParams(imgWarning.layoutParams as LinearLayout.LayoutParams))
        if (notifications() == null) {
            childFragmentManager.beginTransaction()
                .replace(layoutNotification.id, TabNotificationFragment.newInstance(), TAG_NOTIFICATIONS)
                .commit()
        }
    }

    private fun notifications(): TabNotificationFragment? =
        childFragmentManager.findFragmentByTag(TAG_NOTIFICATIONS) as? TabNotificationFragment

    override fun onDestroyView() {
        SessionManager.instance.getSocket()?.off("user-reply-chat", receiverChat)
        super.onDestroyView()
    }

    private fun initRCV() {
        // Reversed, so position 0 is drawn at the bottom next to the input box.
        layoutRecyclerCustomView.initRCV(LinearLayoutManager(context, RecyclerView.VERTICAL, true))
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(false)
        adapterChat = Adapter_RCV_Chat_Tab(requireContext(), object : Adapter_RCV_Chat_Tab.EventRecyclerView {
            override fun onLongClickItem(data: ChatModelAPI, position: Int, isMyMessage: Boolean) {
                setClipBoard(requireContext(), data.message)
            }
        })
        layoutRecyclerCustomView.getRecyclerView().adapter = adapterChat
        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onRefreshData() {}
            override fun onLoadMore(page: Int) {}
        })
    }

    /**
     * Shows the room when logged in, else the login prompt; logging out empties the room.
     */
    private fun handleGetData() {
        if (SessionManager.instance.isLogged()) {
            layoutRequestLogin.visibility = View.GONE
            layoutContent.visibility = View.VISIBLE
        } else {
            adapterChat.clearData()
            layoutRequestLogin.visibility = View.VISIBLE
            layoutContent.visibility = View.GONE
            layoutNotification.visibility = View.GONE
        }
    }

    /**
     * Reads a message under ChatModelAPI's keys, falling back to the keys of the "user-chat-new"
     * payload (userIdCreated, userNameCreated, avatarUserCreated, timestamp).
     */
    private fun toChatModel(json: JSONObject): ChatModelAPI {
        return ChatModelAPI(
            key = json.optString("key"),
            message = json.optString("message"),
            senderId = json.optString("senderId", json.optString("userIdCreated")).toIntOrNull() ?: 0,
            senderName = json.optString("senderName", json.optString("userNameCreated")),
            avatar_src = json.optString("avatar_src", json.optString("avatarUserCreated")),
            created_at = json.optString("created_at", json.optString("timestamp"))
        )
    }

    private fun sendMessage() {
        val messageSend = edtContent.text.toString().trim()
        if (messageSend.isEmpty()) return
        val user = SessionManager.instance.sessionUser
        val dataModel = ChatModelAPI(
            message = messageSend,
            senderId = user.id,
            senderName = user.fullName,
            avatar_src = user.fullPath,
            created_at = getTimeStamp()
        )
        SessionManager.instance.getSocket()?.emit(
            "user-chat-new",
            JSONObject().apply {
                put("userNameCreated", dataModel.senderName)
                put("key", "")
                put("apiKey", AppConstants.apiKey)
                put("avatarUserCreated", dataModel.avatar_src)
                put("message", messageSend)
                put("userIdCreated", dataModel.senderId.toString())
                put("timestamp", dataModel.created_at)
            })
        // The sender is not echoed, so the message is added here.
        adapterChat.addDataPosition(0, dataModel)
        layoutRecyclerCustomView.getRecyclerView().scrollToPosition(0)
        edtContent.setText("")
    }

    private fun changeTheme() {
        context?.let {
            layoutContent.setBackgroundColor(ContextCompat.getColor(it, R.color.colorBackgroundMain1))
            layoutBottom.setBackgroundColor(ContextCompat.getColor(it, R.color.colorBottomChat))
            edtContent.background = ContextCompat.getDrawable(it, R.drawable.bg_edittext_chat)
            edtContent.setHintTextColor(ContextCompat.getColor(it, R.color.colorText2))
            edtContent.setTextColor(ContextCompat.getColor(it, R.color.colorText))
        }
        adapterChat.notifyDataSetChanged()
    }

    private fun showWarning() {
        baseActivity?.showMessage {
            setMessage(getString(R.string.noi_dung_gay_roi))
        }
    }

    @OnClick(R.id.imgSend, R.id.btnRequestLogin, R.id.imgWarning, R.id.chatOption)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.imgSend -> sendMessage()
            R.id.btnRequestLogin -> {
                startActivity(Intent(baseActivity, LoginActivity::class.java))
            }
            R.id.imgWarning -> showWarning()
            R.id.chatOption -> {
                // Only one menu at a time.
                dialogMenuChat?.dismiss()
                dialogMenuChat = MenuChatDialog.newInstance(object : MenuChatDialog.EventDialog {
                    override fun onChangeTheme() {
                        changeTheme()
                    }

                    override fun onClickReport() {
                        showWarning()
                    }
                })
                dialogMenuChat?.show(childFragmentManager)
            }
        }
    }
}
