/*
 * Shows comments in a RecyclerView with two row layouts that alternate by position: even rows use
 * the user layout and odd rows the other-user layout, whatever the comment holds.
 * onCreateViewHolder inflates the layout and builds the matching holder for the view type.
 * onBindViewHolder casts the holder back by that same type. Both holders hand their own layout's
 * views to initDataToViews, which reads the CommentModel from BaseRVAdapter, works out the view
 * type again to pick the bubble background, and fills in the text, colours and name.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.item_comment_other_user.view.*
import kotlinx.android.synthetic.main.item_comment_user.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.CommentModel

class Adapter_RCV_Comment(context: Context, var listener: EventRecyclerView)
    : BaseRVAdapter<CommentModel, RecyclerView.ViewHolder>(context) {

    companion object {
        private const val TypeUser = 1
        private const val TypeOtherUser = 2

        /**
         * Picks the bubble drawable by view type: TypeUser gets the main bubble and any other
         * value gets the gray one. It loads through the TextView's own context, so it does not
         * depend on the adapter's context.
         */
        private fun getBackgroundMessage(view: TextView, type: Int): Drawable? {
            return if (type == TypeUser)
                ContextCompat.getDrawable(view.context, R.drawable.bg_chat_main_bottom)
            else
                ContextCompat.getDrawable(view.context, R.drawable.bg_chat_gray_bottom)
        }
    }

    interface EventRecyclerView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View

        // Any viewType other than TypeUser, including an unknown value, gets the other-user
        // layout.
        view = if (viewType == TypeUser)
            inflateView(R.layout.item_comment_user, parent, false)
        else
            inflateView(R.layout.item_comment_other_user, parent, false)

        // Each holder class must be paired with its own layout, because each holder reads the
        // synthetic view ids of only that layout.
        return if (viewType == TypeUser)
            ItemUserViewHolder(view)
        else
            ItemOtherUserViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because RecyclerView binds a holder only at positions whose view type
        // matches the type it was created for. A type outside the two constants binds nothing.
        when (getItemViewType(position)) {
            TypeUser -> {
                viewholder as ItemUserViewHolder
                viewholder.onBind(position)
            }
            TypeOtherUser -> {
                viewholder as ItemOtherUserViewHolder
                viewholder.onBind(position)
            }
        }
    }

    /**
     * The type comes from position parity alone: positions 0, 2 and 4 are TypeUser, and positions
     * 1, 3 and 5 are TypeOtherUser.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0) {
            TypeUser
        } else {
            TypeOtherUser
        }
    }



    inner class ItemUserViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)

            with(itemView) {
                // Hands this layout's user-suffixed views to the shared binder; the other holder
                // does the same with its own ids.
                initDataToViews(position,
                    tvMessageUser,
                    tvDateTimeUser,
                    viewPaddingUser,
                    imgAvaUser,
                    viewPaddingBottomUser,
                    tvUserNameUser,
                    imgEditedUser,
                    layoutContentUser,
                    tvContentRemoveUser)
            }
        }
    }

    inner class ItemOtherUserViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)

            with(itemView) {
                initDataToViews(position,
                    tvMessageOtherUser,
                    tvDateTimeOtherUser,
                    viewPaddingOtherUser,
                    imgAvaOtherUser,
                    viewPaddingBottomOtherUser,
                    tvUserNameOtherUser,
                    imgEditedOtherUser,
                    layoutContentOtherUser,
                    tvContentRemoveOtherUser)
            }
        }
    }



    private fun initDataToViews(position: Int,
                                tvMessage: TextView,
                                tvDateTime: TextView,
                                viewPadding: View,
                                imgAvatar: CircleImageView,
                                viewPaddingBottom: View,
                                tvUserName: TextView,
                                imgEdited: ImageView,
                                layoutContent: RelativeLayout,
                                tvContentRemove: TextView)
    {
        // When getDataPosition returns null, no view in the row is touched.
        val data = getDataPosition(position)

        data?.let {
            // The colours, edit icon and background are set only when the adapter has a context.
            context?.let { ctx ->
                //*** get color resource
                val color = ContextCompat.getColor(ctx, R.color.colorText2)
                // Uses the same parity rule, so position 3 gets the gray bubble to match its
                // other-user layout.
                val background = getBackgroundMessage(tvMessage, getItemViewType(position))

                tvDateTime.setTextColor(color)  //*** Time
                tvUserName.setTextColor(color)  //*** AName
                imgEdited.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_edit_chat))
                tvMessage.background = background
            }

            // Only the first row shows the bottom spacer. Setting GONE on every other row stops a
            // recycled first-row view from carrying the spacer elsewhere.
            viewPaddingBottom.visibility = if (position == 0) View.VISIBLE else View.GONE

            tvMessage.text = it.content

            // A null or empty aName shows the anonymous name, so a recycled row keeps no old name.
            (it.aName ?: "").let {
                // An empty name falls back to the anonymous name
                val name: CharSequence? = if (it.isEmpty()) context?.getString(R.string.ten_an_danh) else it
                tvUserName.text = name
            }
        }
    }
}
