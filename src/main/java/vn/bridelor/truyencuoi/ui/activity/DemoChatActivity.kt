/*
 * Opens a one-to-one chat screen over the socket held by SessionManager. The intent's JSON extra
 * names the other party, and a room name is built from that party's id and the user's id, then
 * announced with create-room-new. Typed messages are emitted as user-chat-new and added locally.
 * Incoming user-reply-chat events are parsed into ChatModel and added the same way. Both paths
 * share lst and hand the whole list to the adapter. The reply listener is attached in initValue
 * and detached in onDestroy.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.socket.emitter.Emitter
import kotlinx.android.synthetic.main.activity_demo_chat.*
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
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.getTimeStamp
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.playRingtone
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView

class DemoChatActivity : BaseActivity() {
    private var dataChatConfideEditedModel = ChatModel()
    lateinit var adapterChat: Adapter_RCV_Chat
    /**
     * Messages on screen, newest at index 0. Both the send path and the reply listener insert
     * here, and both do so on the main thread.
     */
    var lst = arrayListOf<ChatModel>()
    private var oBjectString = ""
    private var checkMyChat = true

    /**
     * Room name that both users derive. It keeps its prior value when the extra does not parse to
     * a room.
     */
    var Phong = ""
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        window.decorView.setBackgroundColor(
            ContextCompat.getColor(
                baseContext,
                R.color.colorBackgroundMain1
            )
        )
        intent?.let {
            oBjectString = it.getStringExtra("keyChatOnline").checkNull()
            val roomModel = Gson().fromJson(oBjectString, CreateRoomChatModel::class.java)
            if (roomModel != null) {
                // The larger id always goes first, so both participants build the same room. For
                // example, senderId "7" with user 3 gives "7to3", and senderId "2" with user 5
                // gives "5to2". Equal ids take the else branch. senderId must parse as an Int.
                if (roomModel.senderId.toInt() > SessionManager.instance.sessionUser.id) {
                    Phong = roomModel.senderId + "to" + SessionManager.instance.sessionUser.id
                } else {
                    Phong = SessionManager.instance.sessionUser.id.toString() + "to" + roomModel.senderId
                }
            }
            // Kết Nối
            SessionManager.instance.socket!!.emit("create-room-new", Phong)
        }
        initLayout(this)
        initRCV()
        // Registered after initRCV so that adapterChat already exists when a reply arrives.
        SessionManager.instance.socket!!.on("user-reply-chat", receiverAcceptChat)
    }

    private fun initRCV() {
        layoutRecyclerCustomView.initRCV(LinearLayoutManager(baseContext, RecyclerView.VERTICAL, true))
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(false)
        adapterChat = Adapter_RCV_Chat(
            baseContext,
            object : Adapter_RCV_Chat.EventRecyclerView {
                override fun onLongClickItem(data: ChatModel, position: Int, isMyMessage: Boolean) {

                }
            })
        layoutRecyclerCustomView.recyclerView.adapter = adapterChat
        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onRefreshData() {

            }

            override fun onLoadMore(page: Int) {

            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    @OnClick(R.id.imgSend)
    fun onClickView(view: View) {
        if (view.id == R.id.imgSend) {
            // The trimmed text feeds both the local model and the emitted payload, so what is
            // shown matches what is sent.
            val messageSend = edtContent.text.toString().trim()
            val dataModel = ChatModel(
                "",
                messageSend,
                senderId = SessionManager.instance.userId.toInt(),
                senderName = "User " + SessionManager.instance.userId,
                avatar_src = "",
                created_at = getTimeStamp()
            )

            // Emitted before the local insert. The local copy appears without waiting for anything
            // to come back on the socket.
            SessionManager.instance.socket!!.emit(
                "user-chat-new",
                JSONObject().apply {
                    put("userNameCreated", "User " + SessionManager.instance.userId)
                    put("key", "")
                    put("apiKey", "YOUR_API_KEY")
                    put("avatarUserCreated", "")
                    put("message", messageSend)
                    put("userIdCreated", SessionManager.instance.userId)
                    put("timestamp", getTimeStamp())
                })
            // Newest first: position 0 is drawn at the bottom of the reversed list.
            lst.add(0, dataModel)
            adapterChat.setData(lst)
            adapterChat.notifyDataSetChanged()
            // Hides the loading bar and the edit-cancel icon, then clears the input for the next
            // message.
            prbLoading.visibility = View.GONE
            playRingtone(application)
            imgCancelEdit.visibility = View.GONE
            edtContent.setText("")
        }

    }


    /**
     * Socket callbacks arrive off the UI thread, so the body switches to Dispatchers.Main before
     * touching lst and the adapter.
     */
    private val receiverAcceptChat = Emitter.Listener {
        CoroutineScope(Dispatchers.Main).launch {
            val chatModelType = object : TypeToken<ChatModel>() {}.type
            // it[0] is the event's first argument. Its string form is parsed as JSON into a
            // ChatModel.
            val dataChatConfideModel = Gson().fromJson<ChatModel>(
                it[0].toString(),
                chatModelType
            )
            // Newest first: position 0 is drawn at the bottom of the reversed list.
            lst.add(0, dataChatConfideModel)
            adapterChat.setData(lst)
            adapterChat.notifyDataSetChanged()
            playRingtone(application)
        }
    }

    override fun onDestroy() {
        // The socket is shared and outlives this screen, so its listener goes with the screen.
        SessionManager.instance.socket?.off("user-reply-chat", receiverAcceptChat)
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.activity_demo_chat
    }
}
