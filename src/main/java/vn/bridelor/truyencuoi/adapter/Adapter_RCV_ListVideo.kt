/*
 * Lists VideoModel entries as thumbnails only and reports taps to the EventRecyclerView listener
 * given at construction. The holder's onBind reads its item from the base adapter by position and
 * loads fullPath into imgPhoto. A tap on ln_item reaches onClick through the companion ViewBinding
 * class.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import butterknife.OnClick

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.VideoModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_ListVideo(context: Context, var listener: EventRecyclerView) :
    BaseRVAdapter<VideoModel, Adapter_RCV_ListVideo.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_video, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(
        viewholder: ItemViewHolder, position: Int
    ) {
        viewholder.onBind(position)
    }


    /**
     * itemView!! requires the inflated view to be non-null.
     */
    inner class ItemViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {
        /**
         * Bind dữ liệu vào View
         * @param position vị trí cần bind
         */
        override fun onBind(position: Int) {
            super.onBind(position)
            val item = getDataPosition(position)
            // With no item, the image is left as the previous binding set it.
            if (item != null) {

                //Ảnh
                val avatar = item.fullPath
                ImageLoader.load(avatar, itemView.findViewById(R.id.imgPhoto))
            }
        }

        @OnClick(R.id.ln_item)
        fun onClick(view: View) {
            when (view.id) {
                R.id.ln_item -> {
                    // adapterPosition is read at tap time and can differ from the bound position
                    // if rows moved since.
                    val item = getDataPosition(adapterPosition)
                    if (item != null) listener.onItemClicked(item, adapterPosition)
                }
            }
        }
    }

    interface EventRecyclerView {
        fun onItemClicked(data: VideoModel, position: Int)
    }


}
