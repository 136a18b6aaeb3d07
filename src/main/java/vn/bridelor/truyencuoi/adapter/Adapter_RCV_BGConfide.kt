/*
 * RecyclerView adapter over BannerNewsModel items held by BaseRVAdapter. Each row loads its banner
 * image from a fixed base address plus the item's banner value. It also shows a check view on the
 * row whose key matches imageIdCurrent. Taps on the image reach onClick through the generated
 * binding, which hands the item and its position to the listener.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import com.makeramen.roundedimageview.RoundedImageView
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.BannerNewsModel
import vn.bridelor.truyencuoi.utils.ImageLoader

/**
 * imageIdCurrent is compared with each item's key as text; a new value shows only after rows are
 * rebound.
 */
class Adapter_RCV_BGConfide(context: Context, var imageIdCurrent: String = "", var listener: EventRecyclerView) :
    BaseRVAdapter<BannerNewsModel, Adapter_RCV_BGConfide.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View = inflateView(R.layout.item_bg_confide, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)
            // A position with no item gets the placeholder image instead.
            val data: BannerNewsModel? = getDataPosition(position)
            if (data != null) {
                val fullPath = "https://media.example/" + data.banner
                val imgPhoto = itemView.findViewById<RoundedImageView>(R.id.imgPhoto)
                ImageLoader.load(fullPath, imgPhoto)
                // Both branches set visibility so a recycled holder drops the check mark of the
                // row it showed before; with key 7 and imageIdCurrent "7" the mark shows.
                if (data.key.toString() == imageIdCurrent) {
                    itemView.findViewById<RoundedImageView>(R.id.viewChecked).visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the check view's space in the layout, so rows keep the same
                    // size.
                    itemView.findViewById<RoundedImageView>(R.id.viewChecked).visibility = View.INVISIBLE
                }
            } else {
                itemView.findViewById<RoundedImageView>(R.id.imgPhoto).setImageResource(R.drawable.ic_default_315x192)
            }
        }

        /**
         * Called by the generated binding's debounced listener, not by a listener set in this
         * adapter.
         */
        @OnClick(R.id.imgPhoto)
        fun onClick(view: View) {
            if (view.id == R.id.imgPhoto) {
                // The position is read at tap time; a null item sends nothing to the listener.
                val data: BannerNewsModel? = getDataPosition(adapterPosition)
                if (data != null) {
                    listener.onItemClicked(data, adapterPosition)
                }
            }
        }
    }

    /**
     * Gets the tapped banner item and its adapter position.
     */
    interface EventRecyclerView {
        fun onItemClicked(data: BannerNewsModel, position: Int)
    }
}
