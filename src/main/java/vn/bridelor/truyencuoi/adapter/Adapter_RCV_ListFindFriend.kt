/*
 * Lists UserCrushModel users with avatar and full name and reports taps to the EventRecyclerView
 * listener given at construction. Binding goes from onBindViewHolder to the holder's onBind, which
 * reads its item by position. A tap on ln_item reaches onClick through the companion ViewBinding
 * class, which looks the item up again by the holder's current position before calling
 * onItemClicked.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.OnClick

import de.hdodenhof.circleimageview.CircleImageView

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_ListFindFriend(context: Context, var listener: EventRecyclerView) :
    BaseRVAdapter<UserCrushModel, Adapter_RCV_ListFindFriend.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_find_friend, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(
        viewholder: ItemViewHolder, position: Int
    ) {
        viewholder.onBind(position)
    }


    inner class ItemViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {
        /**
         * Bind dữ liệu vào View
         * @param position vị trí cần bind
         */
        override fun onBind(position: Int) {
            super.onBind(position)
            val item = getDataPosition(position)
            if (item != null) {

                //Ảnh
                val avatar = item.fullPath
                ImageLoader.load(avatar, itemView.findViewById(R.id.imgPhoto))

                //Tên người dùng
                val name = item.fullName
                itemView.findViewById<TextView>(R.id.tvName).text = name

            } else {
                // With no item, only the photo falls back to the default drawable; tvName keeps
                // the text from the row's previous binding.
                itemView.findViewById<CircleImageView>(R.id.imgPhoto)
                    .setImageResource(R.drawable.ic_default_315x192)
            }

        }

        @OnClick(R.id.ln_item)
        fun onClick(view: View) {
            when (view.id) {
                R.id.ln_item -> {
                    // adapterPosition is read at tap time, so it reflects any moves since binding;
                    // the null check skips the callback when no item comes back for it.
                    val item = getDataPosition(adapterPosition)
                    if (item != null) listener.onItemClicked(item, adapterPosition)
                }
            }
        }
    }

    interface EventRecyclerView {
        fun onItemClicked(data: UserCrushModel, position: Int)
    }
}
