/*
 * Binds notifications into rows with a title, content, a formatted creation time and an unread
 * marker. Tapping layoutConfide looks up the item at the holder's current adapterPosition and
 * hands it to the listener. Binding does nothing when no item exists at the position.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import butterknife.OnClick

import kotlinx.android.synthetic.main.item_notification.view.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.NotificationModel
import vn.bridelor.truyencuoi.utils.TimeUtils

class Adapter_RCV_Notification(
    context: Context,
    var listener: EventRecyclerView
) : BaseRVAdapter<NotificationModel, Adapter_RCV_Notification.ItemViewHolder>(context) {

    interface EventRecyclerView {
        fun onItemClicked(data: NotificationModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflateView(R.layout.item_notification, parent, false))
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        @OnClick(R.id.layoutConfide)
        fun onClick(view: View) {
            when (view.id) {
                R.id.layoutConfide -> {
                    // The lookup uses the position at tap time, not the bind position, so later
                    // list changes are accounted for.
                    val itemData = getDataPosition(adapterPosition)
                    if (itemData != null) {
                        listener.onItemClicked(itemData, adapterPosition)
                    }
                }
            }
        }

        override fun onBind(position: Int) {
            super.onBind(position)
            val data = getDataPosition(position)
            if (data != null) {
                tvTitle.text = data.title
                tvContent.text = data.content
                // TimeUtils turns the raw createdAt value into the text shown for notifications.
                tvTime.text = TimeUtils.formatDateTimeNotification(data.createdAt)
                // Both branches set visibility, so recycled rows never keep a stale marker.
                // INVISIBLE rather than GONE keeps the marker's space, so text does not shift
                // between read and unread rows.
                imgIsRead.visibility = if (data.isRead) View.INVISIBLE else View.VISIBLE
            }
        }

        // Views
        private val imgIsRead get() = itemView.imgIsRead
        private val tvTitle get() = itemView.tvTitle
        private val tvContent get() = itemView.tvContent
        private val tvTime get() = itemView.tvTime
    }
}
