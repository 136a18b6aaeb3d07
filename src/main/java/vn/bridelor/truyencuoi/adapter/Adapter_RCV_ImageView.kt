/*
 * Shows FeatureImagesModel entries as one image per row: each bound holder reads its item from the
 * base adapter by position and loads the item's fullPath into photoView.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.checkNull

class Adapter_RCV_ImageView(context: Context) :
    BaseRVAdapter<FeatureImagesModel, Adapter_RCV_ImageView.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_image_view, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(
        viewholder: ItemViewHolder, position: Int
    ) {
        viewholder.onBind(position)
    }

    /**
     * itemView!! makes a null inflated view fail here with NullPointerException, since the base
     * holder takes a non-null view.
     */
    inner class ItemViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {
        /**
         * Bind dữ liệu vào View
         * @param position vị trí cần bind
         */
        override fun onBind(position: Int) {
            super.onBind(position)
            val item = getDataPosition(position)
            // item?.fullPath is null both when no item exists at position and when the item has no
            // path.
            ImageLoader.loadImage(checkNull(item?.fullPath), itemView.findViewById(R.id.photoView))
        }
    }


}
