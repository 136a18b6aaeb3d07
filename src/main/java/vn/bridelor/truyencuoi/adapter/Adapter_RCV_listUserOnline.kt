/*
 * Fills RecyclerView rows with the photo and full name of each CreateRoomChatModel and reports row
 * taps to the listener given at construction. Binding looks up the item by position, loads
 * full_path with ImageLoader and sets tvName from full_name. Taps reach onClick through the
 * matching ViewBinding class, registered on itemRoot.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import kotlinx.android.synthetic.main.item_user_online.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.CreateRoomChatModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_listUserOnline(context: Context, var listener: EventRecyclerView) : BaseRVAdapter<CreateRoomChatModel, Adapter_RCV_listUserOnline.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter_RCV_listUserOnline.ItemViewHolder {
        val view = inflateView(R.layout.item_user_online, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: Adapter_RCV_listUserOnline.ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind(position: Int) {
            super.onBind(position)
            val item = getDataPosition(position)
            if (item != null) {
                ImageLoader.load(item.full_path, itemView.imgPhoto)
                itemView.tvName.text = item.full_name
            } else {
                // With no item, the placeholder is set so that a recycled row does not show
                // another user's photo.
                itemView.imgPhoto.setImageResource(R.drawable.ic_default_315x192)
            }
        }

        /**
         * The matching ViewBinding class does the actual listener registration for this method.
         */
        @OnClick(R.id.itemRoot)
        fun onClick(view: View) {
            when (view.id) {
                R.id.itemRoot -> {
                    // The position is read when the tap happens rather than from the last bind.
                    // The callback is skipped when the lookup gives null.
                    val item = getDataPosition(adapterPosition)
                    if (item != null) {
                        listener.onItemClicked(item, adapterPosition)
                    }
                }
            }
        }
    }

    interface EventRecyclerView {
        fun onItemClicked(data: CreateRoomChatModel, position: Int)
    }
}
