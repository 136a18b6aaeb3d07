/*
 * Binds chat messages into two bubble layouts, one for messages whose sender id matches the
 * session user and one for everyone else. getItemViewType picks the layout, and getTypeViewChat
 * compares each message's sender with its neighbours at position-1 and position+1 to mark it as
 * top, center or bottom of a run. initDataToViews uses that mark, plus isShowDateTime and
 * isShowPaddingContent, to set backgrounds, avatar, name, time labels and spacing. Each view
 * holder finds its own view ids, passes them to initDataToViews and reports long presses on the
 * message text through EventRecyclerView.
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
import de.hdodenhof.circleimageview.CircleImageView
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.ChatModel
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.TimeUtils

class Adapter_RCV_Chat(
    context: Context,
    var listener: EventRecyclerView
) : BaseRVAdapter<ChatModel, RecyclerView.ViewHolder>(context) {
    /**
     * These are two separate value sets whose numbers overlap: TypeUser and TypeOtherUser come
     * from getItemViewType, and TypeTop, TypeCenter and TypeBottom come from getTypeViewChat.
     * TypeUser equals TypeTop, so comparing a value against the wrong set still compiles but gives
     * wrong layouts.
     */
    companion object {
        private const val TypeUser = 1
        private const val TypeOtherUser = 2
        private const val TypeTop = 1
        private const val TypeCenter = 2
        private const val TypeBottom = 3
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = if(viewType == TypeUser) inflateView(R.layout.item_chat_user , parent , false) else inflateView(R.layout.item_chat_other_user , parent , false)
        // The layout and the holder class must be chosen by the same test, because
        // onBindViewHolder casts the holder based on getItemViewType.
        return if(viewType == TypeUser) ItemUserViewHolder(v) else ItemOtherUserViewHolder(v)
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // The view type is worked out again from the position, and the cast only holds if it
        // matches the type the holder was created with.
        when(getItemViewType(position)){
            TypeUser->(viewholder as ItemUserViewHolder).onBind(position)
            TypeOtherUser->(viewholder as ItemOtherUserViewHolder).onBind(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val data = getDataPosition(position)
        // If the item is null, the safe call gives the text "null", which is compared with the
        // session user id and normally ends up as TypeOtherUser.
        return if (data?.senderId.toString() == SessionManager.getInstance().userId){
            TypeUser
        } else {
            TypeOtherUser
        }
    }

    /**
     * The current user's bubbles use the main drawables and other users' bubbles use the gray
     * ones, with a shape for each group position; any other typeViewChat gives null, which clears
     * the background.
     */
    private fun getBackgroundMessage(tvMessage:TextView,itemViewType:Int,typeViewChat:Int):Drawable?{
        when(typeViewChat){
            TypeTop->{
                return if (itemViewType == TypeUser) ContextCompat.getDrawable(tvMessage.context ,
                    R.drawable.bg_chat_main_top)
                else ContextCompat.getDrawable(tvMessage.context ,R.drawable.bg_chat_gray_top)
            }
            TypeCenter->{
                return if (itemViewType == TypeUser) ContextCompat.getDrawable(tvMessage.context ,
                    R.drawable.bg_chat_main_center) else ContextCompat.getDrawable(tvMessage.context ,
                    R.drawable.bg_chat_gray_center)
            }
            TypeBottom->{
                return if (itemViewType == TypeUser) ContextCompat.getDrawable(tvMessage.context ,
                    R.drawable.bg_chat_main_bottom)
                else ContextCompat.getDrawable(tvMessage.context ,R.drawable.bg_chat_gray_bottom)
            }
        }
        return  null
    }


    /*tvMessage => TextView message */
    /*tvDateTime => TextView time*/
    /*viewPadding => View padding top or bottom*/
    /*imgAva => ImageView image background avatar*/
    /*viewPaddingBottom => View padding bottom and top of chat*/
    /*tvUserName => TextView userName use with other user*/
    private fun initDataToViews(position:Int , tvMessage:TextView ,tvDateTime:TextView , viewPadding:View, imgAva:CircleImageView,
                                viewPaddingBottom:View, tvUserName:TextView? , imgEdited:ImageView ,
    layoutContent: RelativeLayout , tvContentRemove:TextView){
        getDataPosition(position)?.apply {
            val mTypeViewChat = getTypeViewChat(position)
            context?.apply {
                // Colors and the edit icon are set again on every bind, so recycled views never
                // keep earlier styling.
                tvDateTime.setTextColor(ContextCompat.getColor(this , R.color.colorText2))
                tvUserName?.setTextColor(ContextCompat.getColor(this , R.color.colorText2))
                imgEdited.setImageDrawable(ContextCompat.getDrawable(this , R.drawable.ic_edit_chat))
            }
            tvMessage.text = message
            // An empty created_at is treated as timestamp 0 rather than being parsed.
            tvDateTime.text = TimeUtils.getDateTimeFromTimestamp(if(created_at.isNotEmpty()) created_at.toLong() else 0)
            tvDateTime.visibility = if(isShowDateTime(position) == true) View.VISIBLE else View.GONE
            // Only position 0 shows the extra bottom spacer.
            viewPaddingBottom.visibility = if(position == 0) View.VISIBLE else View.GONE
            tvUserName?.text = senderName
            imgEdited.visibility = if(isEdit) View.VISIBLE else View.INVISIBLE
            // When there is no date separator, the same TextView is reused to show only the time.
            // It is shown where isShowPaddingContent is true: Top items, and Bottom items whose
            // position+1 neighbour has a different sender.
            if(tvDateTime.visibility == View.GONE) {
                tvDateTime.text = TimeUtils.getTimeFromTimestamp(if(created_at.isNotEmpty()) created_at.toLong() else 0)
                tvDateTime.visibility =
                    if (isShowPaddingContent(mTypeViewChat, position) == true) View.VISIBLE else View.GONE
            }
            when(mTypeViewChat){
                TypeTop->{
                    viewPadding.visibility = if(isShowPaddingContent(mTypeViewChat , position) == true) View.VISIBLE else View.GONE
                    imgAva.visibility = View.GONE
                    tvUserName?.visibility = View.GONE
                    tvMessage.background = getBackgroundMessage(tvMessage , getItemViewType(position) , mTypeViewChat)
                }
                TypeCenter->{
                    viewPadding.visibility = if(isShowPaddingContent(mTypeViewChat , position) == true) View.VISIBLE else View.GONE
                    var newTypeView = mTypeViewChat
                    // A date separator splits a run of the same sender. A Center item that shows a
                    // date itself is drawn as Top, and one whose position-1 neighbour shows a date
                    // is drawn as Bottom. Only Bottom gets the avatar and name.
                    if(isShowDateTime(position)) newTypeView = TypeTop else if(isShowDateTime(position-1)) newTypeView = TypeBottom
                    imgAva.visibility = if(newTypeView == TypeBottom) View.VISIBLE else View.GONE
                    tvUserName?.visibility = if(newTypeView == TypeBottom) View.VISIBLE else View.GONE
                    tvMessage.background = getBackgroundMessage(tvMessage , getItemViewType(position) , newTypeView)
                }
                TypeBottom->{
                    viewPadding.visibility = if(isShowPaddingContent(mTypeViewChat , position) == true) View.VISIBLE else View.GONE
                    imgAva.visibility = View.VISIBLE
                    tvUserName?.visibility = View.VISIBLE
                    tvMessage.background = getBackgroundMessage(tvMessage , getItemViewType(position) , mTypeViewChat)
                }
            }
            // Both visibility states are set in each branch because recycled holders can arrive
            // from a removed message, or go to one.
            if (isRemove == true){
                layoutContent.visibility = View.GONE
                tvContentRemove.visibility = View.VISIBLE
            } else {
                layoutContent.visibility = View.VISIBLE
                tvContentRemove.visibility = View.GONE
            }

        }
    }
    /**
     * Returns true when getValueFromTimestamp gives a different value for this item and for the
     * item at position+1. For example, if the two stamps give 5 and 4, the date is shown above
     * this item.
     */
    private fun isShowDateTime(position:Int):Boolean{
        try {
            if (checkPosition(position)) {
                val currentTime = (getDataPosition(position)?.created_at).checkNull()
                val nextTime = (getDataPosition(position+1)?.created_at).checkNull()
                if(TimeUtils.getValueFromTimestamp(if(nextTime.isNotEmpty()) nextTime.toLong() else 0) != TimeUtils.getValueFromTimestamp(if(currentTime.isNotEmpty()) currentTime.toLong() else 0))
                    // Any exception, such as a created_at that is not numeric failing toLong,
                    // makes this return false, so no date is shown.
                    return true}}catch (e:Exception){}
        return false
    }

    private fun checkPosition(position:Int):Boolean{
        if(position in 0 until itemCount) return true
        return false
    }
    /**
     * Decides the gap around a bubble from its group position: Top always gets it, Center never
     * does, and Bottom gets it only when the sender at position+1 differs.
     */
    private fun isShowPaddingContent(mTypeViewChat:Int ,position:Int):Boolean{
        try {
            if (checkPosition(position)) {
                when(mTypeViewChat){
                    TypeTop-> return true
                    TypeCenter->return false
                    TypeBottom->{
                        val userId = getDataPosition(position)?.senderId
                        val nextUserId = getDataPosition(position+1)?.senderId
                        return nextUserId != userId
                    }
                }
            }}catch (e: Exception){}
        return false
    }

//Top=1 //Center=2 //Bottom=3

    private fun getTypeViewChat(position: Int): Int {
        // Trace with senders A, A, A, B at positions 0 to 3. Position 0 is Bottom. Position 1 has
        // a previous A and a next A, so it is Center. Position 2 has a previous A and a next B, so
        // it is Top. Position 3 is the last item and its previous sender A differs, so it is
        // Bottom.
        try {
            if (checkPosition(position)) {
                if (position == 0) return TypeBottom
                val userId = getDataPosition(position)?.senderId
                val nextUserId = getDataPosition(position + 1)?.senderId
                val previousUserId = getDataPosition(position - 1)?.senderId
                // The last item has no position+1 neighbour, so only the previous sender is
                // checked.
                if (position == itemCount -1) {//LastItem
                    return if (previousUserId == userId) TypeTop else TypeBottom
                } else{
                    if(previousUserId == userId){
                        return if (nextUserId != userId) TypeTop else TypeCenter
                    }}}}catch (e: Exception){}
        // Reached when the position is out of range, when the previous sender differs, or on any
        // exception; each of these starts a new run as Bottom.
        return TypeBottom
    }

    inner class ItemUserViewHolder(itemView: View) : BaseViewHolder(itemView){
        override fun onBind(position: Int) {
            super.onBind(position)
            // The user's layout has no name view, so null is passed and every tvUserName update in
            // initDataToViews is skipped.
            initDataToViews(position , itemView.findViewById(R.id.tvMessageUser),
                itemView.findViewById(R.id.tvDateTimeUser),
                itemView.findViewById(R.id.viewPaddingUser),
                itemView.findViewById(R.id.imgAvaUser),
                itemView.findViewById(R.id.viewPaddingBottomUser),
                null,
                itemView.findViewById(R.id.imgEditedUser),
                itemView.findViewById(R.id.layoutContentUser),
                itemView.findViewById(R.id.tvContentRemoveUser),
                )
            // The user's own avatar area is hidden after initDataToViews, so the avatar visibility
            // set by group position has no visible effect here.
            itemView.findViewById<ConstraintLayout>(R.id.layoutAvaUser).visibility = View.GONE
            // The listener is replaced on each bind, and it reads adapterPosition when the press
            // happens rather than the position used for binding, so it follows the item if the
            // list shifts.
            itemView.findViewById<TextView>(R.id.tvMessageUser).setOnLongClickListener {
                getDataPosition(adapterPosition)?.let { listener.onLongClickItem(it , adapterPosition , true) }
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run.
                false
            }
        }
    }
    inner class ItemOtherUserViewHolder(itemView: View) : BaseViewHolder(itemView){
        override fun onBind(position: Int) {
            super.onBind(position)
            initDataToViews(position , itemView.findViewById(R.id.tvMessageOtherUser),
                itemView.findViewById(R.id.tvDateTimeOtherUser),
                itemView.findViewById(R.id.viewPaddingOtherUser),
                itemView.findViewById(R.id.imgAvaOtherUser),
                itemView.findViewById(R.id.viewPaddingBottomOtherUser),
                itemView.findViewById(R.id.tvUserNameOtherUser),
                itemView.findViewById(R.id.imgEditedOtherUser),
                itemView.findViewById(R.id.layoutContentOtherUser),
                itemView.findViewById(R.id.tvContentRemoveOtherUser),)

            itemView.findViewById<TextView>(R.id.tvMessageOtherUser).setOnLongClickListener {
                // The last argument is false here, marking the message as another user's, against
                // true in ItemUserViewHolder.
                getDataPosition(adapterPosition)?.let { listener.onLongClickItem(it , adapterPosition , false) }
                false
            }
        }
    }
    /**
     * The host receives the pressed ChatModel, its adapter position, and whether it was sent by
     * the session user.
     */
    interface EventRecyclerView{
        fun onLongClickItem(data:ChatModel,position:Int , isMyMessage:Boolean)
    }
}
