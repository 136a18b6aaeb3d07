/*
 * RecyclerView adapter that shows each BannerModel item's image from its fullPath, or a
 * placeholder when the position has no item. Taps on the image come through the generated binding
 * to onClick, which passes the item and its current position to the listener.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.OnClick
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.BannerModel
import vn.bridelor.truyencuoi.utils.ImageLoader

/**
 * The listener is public and mutable, so it can be swapped; taps after that go to the new one.
 */
class Adapter_RCV_BannerHome(context: Context, var listener: EventRecyclerView) :
    BaseRVAdapter<BannerModel, Adapter_RCV_BannerHome.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View = inflateView(R.layout.item_banner_home, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)
            // getDataPosition can give null here, and that case loads the placeholder.
            val data: BannerModel? = getDataPosition(position)
            if (data != null) {
                ImageLoader.load(data.fullPath, itemView.findViewById<ImageView>(R.id.imgPhoto))
            } else {
                itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(R.drawable.ic_default_315x192)
            }
        }

        /**
         * Invoked by the generated binding's debounced listener rather than a listener set here.
         */
        @OnClick(R.id.imgPhoto)
        fun onClick(view: View) {
            if (view.id == R.id.imgPhoto) {
                // The position comes from adapterPosition at tap time; a null item means no
                // callback.
                val data: BannerModel? = getDataPosition(adapterPosition)
                if (data != null) {
                    listener.onItemClicked(data, adapterPosition)
                }
            }
        }
    }

    /**
     * Receives the tapped banner and its adapter position.
     */
    interface EventRecyclerView {
        fun onItemClicked(data: BannerModel, position: Int)
    }
}
