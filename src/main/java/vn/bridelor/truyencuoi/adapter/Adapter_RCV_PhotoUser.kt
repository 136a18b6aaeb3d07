/*
 * Fills RecyclerView rows with the photo of each FeatureImagesModel and reports row taps to the
 * EventRecyclerView listener given at construction. The holder looks up its item through
 * getDataPosition and loads item.fullPath with ImageLoader. Taps reach onClick through the
 * matching ViewBinding class, which registers it on itemRoot.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import kotlinx.android.synthetic.main.item_photo_user.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_PhotoUser(context: Context, var listener: EventRecyclerView) : BaseRVAdapter<FeatureImagesModel, Adapter_RCV_PhotoUser.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter_RCV_PhotoUser.ItemViewHolder {
        val view = inflateView(R.layout.item_photo_user, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: Adapter_RCV_PhotoUser.ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind(position: Int) {
            super.onBind(position)
            val item = getDataPosition(position)
            if (item != null) {
                ImageLoader.load(item.fullPath, itemView.imgPhoto)
            } else {
                // With no item, the fixed placeholder is set so that a recycled row does not keep
                // the photo of the row it showed before.
                itemView.imgPhoto.setImageResource(R.drawable.ic_default_315x192)
            }
        }

        @OnClick(R.id.itemRoot)
        fun onClick(view: View) {
            when (view.id) {
                R.id.itemRoot -> {
                    // The position is read at tap time rather than taken from the last bind, so
                    // the reported item matches the row's current place in the adapter. No
                    // callback is made when the lookup gives null.
                    val item = getDataPosition(adapterPosition)
                    if (item != null) {
                        listener.onItemClicked(item, adapterPosition)
                    }
                }
            }
        }
    }

    interface EventRecyclerView {
        fun onItemClicked(data: FeatureImagesModel, position: Int)
    }
}
