/*
 * Shows user suggestions as fixed-width cards, each with a photo and a full name, and reports taps
 * to the listener. onCreateViewHolder sets the card width once for each new view. Binding fills in
 * the data, or a default image when there is no item. The ViewBinding class in this package routes
 * taps on the card layout to onClick.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import kotlinx.android.synthetic.main.item_find_friend.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.utils.getDeviceWidth
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_FindFriend(context: Context,
                             var listener: EventRecyclerView)
    : BaseRVAdapter<UserCrushModel, Adapter_RCV_FindFriend.ItemViewHolder>(context) {

    interface EventRecyclerView {
        fun onItemClicked(data: UserCrushModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_find_friend, parent, false)

        // Without a context, the inflated view keeps the layout params it was inflated with.
        context?.let {
            // About four and a half cards fit across the screen: a device width of 1080 gives 1080
            // / 4.5 = 240, and toInt drops any fraction.
            val width: Int = (getDeviceWidth(it) / 4.5).toInt()
            val lp = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = lp
        }

        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }


    inner class ItemViewHolder(itemView: View)
        : BaseViewHolder(itemView) {

        override fun onBind(position: Int) {
            super.onBind(position)

            val data = getDataPosition(position)
            if (data != null) {
                ImageLoader.load(data.fullPath, itemView.imgPhoto)
                itemView.tvName.text = data.fullName
            } else {
                // A missing item shows the default placeholder image.
                itemView.imgPhoto.setImageResource(R.drawable.ic_default_315x192)
            }
        }

        @OnClick(R.id.llItemAdapterLayout)
        fun onClick(view: View) {
            when(view.id) {
                R.id.llItemAdapterLayout -> {
                    // Reads the item at the holder's current adapterPosition and calls the
                    // listener only if an item exists there.
                    getDataPosition(adapterPosition)?.let {
                        listener.onItemClicked(it, adapterPosition)
                    }
                }
            }
        }
    }
}
