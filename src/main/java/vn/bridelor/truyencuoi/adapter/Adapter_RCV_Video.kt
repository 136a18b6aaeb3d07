/*
 * Fills RecyclerView rows with the thumbnail of each VideoModel and reports row taps to the
 * listener passed in. Each new row is sized from the device width. Binding loads item.fullPath
 * into imgPhoto through ImageLoader. Taps reach onClick through the matching ViewBinding class for
 * the holder.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import kotlinx.android.synthetic.main.item_video.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.VideoModel
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.getDeviceWidth

class Adapter_RCV_Video(context: Context, var listener: EventRecyclerView) : BaseRVAdapter<VideoModel, Adapter_RCV_Video.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter_RCV_Video.ItemViewHolder {
        val view = inflateView(R.layout.item_video, parent, false)
        // Replaces the inflated layout params with a width of the device width divided by 1.2,
        // truncated to Int. For example, 1080 gives 900, and the height wraps the content. This
        // step is skipped when getContext() returns null.
        getContext()?.let {
            view.layoutParams = ViewGroup.LayoutParams((it.getDeviceWidth() / 1.2).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: Adapter_RCV_Video.ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind(position: Int) {
            super.onBind(position)
            val item = getDataPosition(position)
            if (item != null) {
                ImageLoader.load(item.fullPath, itemView.imgPhoto)
            }
        }

        /**
         * The annotation only names the view; the matching ViewBinding class performs the
         * registration.
         */
        @OnClick(R.id.itemRoot)
        fun onClick(view: View) {
            when (view.id) {
                R.id.itemRoot -> {
                    // The item comes from adapterPosition at tap time, so it reflects the row's
                    // current place. Nothing is sent when the lookup gives null.
                    val item = getDataPosition(adapterPosition)
                    if (item != null) {
                        listener.onItemClicked(item, adapterPosition)
                    }
                }
            }
        }
    }

    interface EventRecyclerView {
        fun onItemClicked(data: VideoModel, position: Int)
    }
}
