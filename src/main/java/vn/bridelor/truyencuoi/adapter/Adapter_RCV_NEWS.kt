/*
 * Binds news items into rows that show a photo, a title and HTML-formatted content. Each inflated
 * row is resized to a fraction of the device width. Tapping the row's layoutConfide area forwards
 * the item at the holder's current adapterPosition to the listener.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup

import butterknife.OnClick

import kotlinx.android.synthetic.main.item_news.view.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.NEWSModel
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.getDeviceWidth

class Adapter_RCV_NEWS(
    context: Context,
    var listener: EventRecyclerView
) : BaseRVAdapter<NEWSModel, Adapter_RCV_NEWS.ItemViewHolder>(context) {

    interface EventRecyclerView {
        fun onItemClicked(data: NEWSModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_news, parent, false)
        context?.let {
            // Width is device width divided by 1.4 and truncated; for example, 1080 becomes 771.43
            // and then 771, about 71% of the screen. With no context, the inflated params are
            // kept.
            val params = ViewGroup.LayoutParams((getDeviceWidth(it) / 1.4).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = params
        }
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        @OnClick(R.id.layoutConfide)
        fun onClick(view: View) {
            when (view.id) {
                R.id.layoutConfide -> {
                    // adapterPosition is read at tap time, so the item reflects list changes made
                    // since binding.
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
                ImageLoader.load(data.fullPath, imgPhoto)
                tvTitle.text = data.title
                // The content is parsed so its markup renders as styled text; this flag-taking
                // overload of fromHtml exists from API 24.
                tvContent.text = Html.fromHtml(data.content, Html.FROM_HTML_MODE_COMPACT)
            }
        }

        // Views
        private val imgPhoto get() = itemView.imgPhoto
        private val tvContent get() = itemView.tvContent
        private val tvTitle get() = itemView.tvTitle
    }
}
