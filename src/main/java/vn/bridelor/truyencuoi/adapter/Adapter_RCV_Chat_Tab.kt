/*
 * Binds a chat message list into two row layouts, one for the signed-in user's messages and one
 * for everyone else's, chosen by comparing each message's senderId with the session user id. Both
 * view holders look up their own views and pass them to one shared binder, which fills text,
 * image, avatar, timestamps and removed state. That binder reads the neighbouring rows at
 * position-1 and position+1 to place the message within a run from one sender and to decide
 * whether a date header belongs to it. From that it derives the avatar, name, spacing and bubble
 * background. Long presses on the message text go to the EventRecyclerView listener, with a flag
 * that marks the user's own messages.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.data_api.ChatModelAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.TimeUtils

class Adapter_RCV_Chat_Tab(
    context: Context,
    var listener: EventRecyclerView
) : BaseRVAdapter<ChatModelAPI, RecyclerView.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout and the holder class below are both keyed on viewType and must stay in step,
        // because each holder looks up ids that exist only in its own layout.
        val view = if (viewType == TypeUser) {
            inflateView(R.layout.item_chat_user, parent, false)
        } else {
            inflateView(R.layout.item_chat_other_user, parent, false)
        }
        return when (viewType) {
            TypeUser -> {
                ItemUserViewHolder(view)
            }
            else -> {
                ItemOtherUserViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder having built the matching holder for the same type;
        // a type other than the two known ones binds nothing.
        when (getItemViewType(position)) {
            TypeUser -> {
                (viewholder as ItemUserViewHolder).onBind(position)
            }
            TypeOtherUser -> {
                (viewholder as ItemOtherUserViewHolder).onBind(position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model: ChatModelAPI? = getDataPosition(position)
        // A null model falls to TypeOtherUser. The session user id is parsed on every call, so it
        // has to hold a plain integer string.
        return if (model != null && model.senderId == Integer.parseInt(SessionManager.getInstance().userId)) {
            TypeUser
        } else {
            TypeOtherUser
        }
    }

    private fun initDataToViews(
        position: Int,
        tvMessage: TextView,
        tvDateTime: TextView,
        tvImg: ImageView,
        viewPadding: View,
        imgAvatar: CircleImageView,
        viewPaddingBottom: View,
        tvUserName: TextView?,
        imgEdited: ImageView,
        layoutContent: RelativeLayout,
        tvContentRemove: TextView
    ) {
        val model: ChatModelAPI? = getDataPosition(position)
        model?.let {
            // This is a var because the TypeCenter branch below may reclassify the row as TypeTop
            // or TypeBottom.
            var typeView = getTypeViewChat(position)
            getContext()?.let {
                tvDateTime.setTextColor(ContextCompat.getColor(it, R.color.colorBlack))
                tvUserName?.setTextColor(ContextCompat.getColor(it, R.color.colorBlack))
            }
            when {
                // There are four cases on text and link: image only, text only, both, or neither.
                // In the last case both views are hidden and the row shows only its other parts.
                it.message.isNullOrEmpty() && it.link_url.isNullOrEmpty().not() -> {
                    tvMessage.visibility = View.GONE
                    tvImg.visibility = View.VISIBLE
                    ImageLoader.load(it.link_url, tvImg)
                }
                it.message.isNullOrEmpty().not() && it.link_url.isNullOrEmpty() -> {
                    tvMessage.visibility = View.VISIBLE
                    tvMessage.text = it.message
                    tvImg.visibility = View.GONE
                }
                it.message.isNullOrEmpty().not() && it.link_url.isNullOrEmpty().not() -> {
                    tvMessage.visibility = View.VISIBLE
                    tvMessage.text = it.message
                    tvImg.visibility = View.VISIBLE
                    ImageLoader.load(it.link_url, tvImg)
                }
                else -> {
                    tvMessage.visibility = View.GONE
                    tvImg.visibility = View.GONE
                }
            }

            // An empty created_at is shown as timestamp 0, and a non-numeric one throws from
            // toLong.
            tvDateTime.text =
                TimeUtils.getDateTimeFromTimestamp(if (it.created_at.isNotEmpty()) it.created_at.toLong() else 0)
            // The full date is shown only when this row's day differs from the next row's day, as
            // decided by isShowDateTime.
            if (isShowDateTime(position)) {
                tvDateTime.visibility = View.VISIBLE
            } else {
                tvDateTime.visibility = View.GONE
            }
            // Only the row at position 0 gets the extra bottom spacer.
            viewPaddingBottom.visibility = if (position == 0) View.VISIBLE else View.GONE

            tvUserName?.text = it.senderName
            if(it.avatar_src.isNullOrEmpty().not()){
                ImageLoader.load(it.avatar_src, imgAvatar)
            } else {
                // A recycled row drops the last sender's picture, and a load of it still under
                // way, for the default avatar.
                Glide.with(imgAvatar).clear(imgAvatar)
                imgAvatar.setImageResource(R.drawable.ic_avatar_normal)
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout, whether or not the
            // message was edited.
            imgEdited.visibility = if (it.isEdit) View.VISIBLE else View.INVISIBLE

            // With no date header, the same view is reused to show only the time of day. It is
            // shown only where isShowPaddingContent holds for the original typeView: every TypeTop
            // row, and a TypeBottom row whose next row has a different sender.
            if (tvDateTime.visibility == View.GONE) {
                tvDateTime.text =
                    TimeUtils.getTimeFromTimestamp(if (it.created_at.isNotEmpty()) it.created_at.toLong() else 0)
                tvDateTime.visibility =
                    if (isShowPaddingContent(typeView, position)) View.VISIBLE else View.GONE
            }
            when (typeView) {
                TypeTop -> {
                    viewPadding.visibility =
                        if (isShowPaddingContent(typeView, position)) View.VISIBLE else View.GONE
                    imgAvatar.visibility = View.GONE
                    tvUserName?.visibility = View.GONE
                    tvMessage.background =
                        getBackgroundMessage(tvMessage, getItemViewType(position), typeView)
                }
                TypeCenter -> {
                    viewPadding.visibility =
                        if (isShowPaddingContent(typeView, position)) View.VISIBLE else View.GONE
                    // A date header splits a run. A centre row with a header at its own position
                    // therefore acts as TypeTop, and one whose previous row carries a header acts
                    // as TypeBottom. The padding above was already decided with TypeCenter, for
                    // which isShowPaddingContent always gives false.
                    if (isShowDateTime(position)) {
                        typeView = TypeTop
                    } else if (isShowDateTime(position - 1)) {
                        typeView = TypeBottom
                    }
                    // The avatar and name appear only on TypeBottom rows, including centre rows
                    // reclassified as TypeBottom just above.
                    imgAvatar.visibility = if (typeView == TypeBottom) View.VISIBLE else View.GONE
                    tvUserName?.visibility = if (typeView == TypeBottom) View.VISIBLE else View.GONE
                    tvMessage.background =
                        getBackgroundMessage(tvMessage, getItemViewType(position), typeView)
                }
                TypeBottom -> {
                    viewPadding.visibility =
                        if (isShowPaddingContent(typeView, position)) View.VISIBLE else View.GONE
                    imgAvatar.visibility = View.VISIBLE
                    tvUserName?.visibility = View.VISIBLE
                    tvMessage.background =
                        getBackgroundMessage(tvMessage, getItemViewType(position), typeView)
                }
                else -> {
                }
            }

            // A removed message hides its whole content block and shows the removal text instead,
            // whatever was bound above.
            if(it.isRemove){
                layoutContent.visibility = View.GONE
                tvContentRemove.visibility = View.VISIBLE
            }else{
                layoutContent.visibility = View.VISIBLE
                tvContentRemove.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true when the day value of position+1 differs from that of position, with an empty
     * created_at counted as 0. A position outside the list gives false, and so does any exception,
     * such as one from a non-numeric created_at.
     */
    private fun isShowDateTime(position: Int): Boolean {

        try {
            if (checkPosition(position)) {
                val currentTime: String = checkNull(getDataPosition(position)?.created_at)
                val nextTime: String = checkNull(getDataPosition(position + 1)?.created_at)
                if (TimeUtils.getValueFromTimestamp(if (nextTime.isNotEmpty()) nextTime.toLong() else 0) !=
                    TimeUtils.getValueFromTimestamp(if (currentTime.isNotEmpty()) currentTime.toLong() else 0)
                ) {
                    return true
                }
            }
        } catch (ex: Exception) {

        }
        return false
    }

    private fun checkPosition(position: Int): Boolean {
        // For an empty list the range is empty, so every position is rejected.
        return position in 0..(itemCount - 1)
    }

    /**
     * TypeTop always gets the padding, and TypeBottom gets it only when the next row has a
     * different sender. TypeCenter, any other type, an out-of-range position or an exception all
     * give false.
     */
    private fun isShowPaddingContent(typeView: Int, position: Int): Boolean {
        try {
            if (checkPosition(position)) {
                return when (typeView) {
                    TypeTop -> {
                        true
                    }
                    TypeBottom -> {
                        val senderId: Int? = getDataPosition(position)?.senderId
                        val senderIdNext:Int? = getDataPosition(position + 1)?.senderId
                        senderIdNext != senderId
                    }
                    else -> {
                        false
                    }
                }
            }
        } catch (ex: Exception) {

        }
        return false
    }

    // Where the message sits within a run of consecutive messages from the same sender
    private fun getTypeViewChat(position: Int): Int {
        // Example: for senders A, A, A, B at positions 0 to 3, position 0 is TypeBottom because
        // the first row always is. Position 1 is TypeCenter because both neighbours are A.
        // Position 2 is TypeTop because the next row is B. Position 3 is the last row and its
        // previous row differs, so it is TypeBottom. A row whose previous sender differs is
        // TypeBottom. An out-of-range position or an exception also falls back to TypeBottom.
        try {
            if (checkPosition(position)) {
                if (position == 0) {
                    return TypeBottom
                }
                val senderId: Int? = getDataPosition(position)?.senderId
                val senderIdNext: Int? = getDataPosition(position + 1)?.senderId
                val senderIdBefore: Int? = getDataPosition(position - 1)?.senderId

                return if (position == itemCount - 1) {
                    if (senderIdBefore == senderId) {
                        TypeTop
                    } else {
                        TypeBottom
                    }
                } else {
                    if (senderIdBefore == senderId) {
                        if (senderIdNext != senderId) {
                            TypeTop
                        } else {
                            TypeCenter
                        }
                    } else {
                        TypeBottom
                    }
                }
            }
        } catch (ex: Exception) {

        }
        return TypeBottom
    }

    private fun getBackgroundMessage(
        tvMessage: TextView,
        viewType: Int,
        typeView: Int
    ): Drawable? {
        // For a given side, each of the three run positions yields the same drawable, chosen only
        // by viewType. Any other typeView clears the background to null.
        return when (typeView) {
            TypeTop -> {
                if (viewType == TypeUser) {
                    ContextCompat.getDrawable(tvMessage.context, R.drawable.bg_chat_main_top)
                } else {
                    ContextCompat.getDrawable(tvMessage.context, R.drawable.bg_chat_gray_top)
                }
            }
            TypeCenter -> {
                if (viewType == TypeUser) {
                    ContextCompat.getDrawable(tvMessage.context, R.drawable.bg_chat_main_top)
                } else {
                    ContextCompat.getDrawable(tvMessage.context, R.drawable.bg_chat_gray_top)
                }
            }
            TypeBottom -> {
                if (viewType == TypeUser) {
                    ContextCompat.getDrawable(tvMessage.context, R.drawable.bg_chat_main_top)
                } else {
                    ContextCompat.getDrawable(tvMessage.context, R.drawable.bg_chat_gray_top)
                }
            }
            else -> {
                null
            }
        }
    }

    inner class ItemUserViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)
            // Views are looked up again on every bind, and the rows pass them to the shared
            // binder. User rows pass null for the name, so every name update in the binder is
            // skipped for them.
            val tvMessage = itemView.findViewById<TextView>(R.id.tvMessageUser)
            val tvImg = itemView.findViewById<ImageView>(R.id.tvImgMessageUser)
            val tvDateTime = itemView.findViewById<TextView>(R.id.tvDateTimeUser)
            val viewPadding = itemView.findViewById<View>(R.id.viewPaddingUser)
            val imgAvatar = itemView.findViewById<CircleImageView>(R.id.imgAvaUser)
            val viewPaddingBottom = itemView.findViewById<View>(R.id.viewPaddingBottomUser)
            val imgEdited = itemView.findViewById<ImageView>(R.id.imgEditedUser)
            val layoutContent = itemView.findViewById<RelativeLayout>(R.id.layoutContentUser)
            val tvContentRemove = itemView.findViewById<TextView>(R.id.tvContentRemoveUser)
            initDataToViews(
                position,
                tvMessage,
                tvDateTime,
                tvImg,
                viewPadding,
                imgAvatar,
                viewPaddingBottom,
                null,
                imgEdited,
                layoutContent,
                tvContentRemove
            )
            // This runs after the binder, so on user rows the avatar container stays hidden
            // whatever avatar visibility the binder chose.
            itemView.findViewById<ConstraintLayout>(R.id.layoutAvaUser).visibility = View.GONE
            // The listener is replaced on each bind. It reads adapterPosition when the click
            // happens, so it reports the row's current position rather than the one it was bound
            // at.
            tvMessage.setOnLongClickListener {
                val model: ChatModelAPI? = getDataPosition(adapterPosition)
                model?.let {
                    listener.onLongClickItem(it, adapterPosition, true)
                }
                // Returning false reports the long click as not consumed.
                return@setOnLongClickListener false
            }
        }
    }

    inner class ItemOtherUserViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)
            val tvMessage = itemView.findViewById<TextView>(R.id.tvMessageOtherUser)
            val tvImg = itemView.findViewById<ImageView>(R.id.tvImgMessageOtherUser)
            val tvDateTime = itemView.findViewById<TextView>(R.id.tvDateTimeOtherUser)
            val viewPadding = itemView.findViewById<View>(R.id.viewPaddingOtherUser)
            val imgAvatar = itemView.findViewById<CircleImageView>(R.id.imgAvaOtherUser)
            val viewPaddingBottom = itemView.findViewById<View>(R.id.viewPaddingBottomOtherUser)
            val tvUserName = itemView.findViewById<TextView>(R.id.tvUserNameOtherUser)
            val imgEdited = itemView.findViewById<ImageView>(R.id.imgEditedOtherUser)
            val layoutContent = itemView.findViewById<RelativeLayout>(R.id.layoutContentOtherUser)
            val tvContentRemove = itemView.findViewById<TextView>(R.id.tvContentRemoveOtherUser)
            initDataToViews(
                position,
                tvMessage,
                tvDateTime,
                tvImg,
                viewPadding,
                imgAvatar,
                viewPaddingBottom,
                tvUserName,
                imgEdited,
                layoutContent,
                tvContentRemove
            )
            // This is the same handling as on user rows, except that isMyMessage is false.
            tvMessage.setOnLongClickListener {
                val model: ChatModelAPI? = getDataPosition(adapterPosition)
                model?.let {
                    listener.onLongClickItem(it, adapterPosition, false)
                }
                return@setOnLongClickListener false
            }
        }
    }

    /**
     * The long-press callback, with isMyMessage true only for rows built from the user's own
     * layout.
     */
    interface EventRecyclerView {
        fun onLongClickItem(data: ChatModelAPI, position: Int, isMyMessage: Boolean)
    }

    /**
     * These are two independent code sets: row view types, and position within a run. TypeUser and
     * TypeTop share the value 1, but the code never compares them with each other.
     */
    companion object {
        private val TypeUser = 1
        private val TypeOtherUser = 2

        private val TypeTop = 1
        private val TypeCenter = 2
        private val TypeBottom = 3
    }
}
