/*
 * Lists NEWSModel articles with image, title and HTML content and reports taps to the
 * EventRecyclerView listener given at construction. The holder's onBind reads its item from the
 * base adapter by position and fills the three views. A tap on ln_item reaches onClick through the
 * companion ViewBinding class, which fetches the item again by current adapter position before
 * calling onItemClicked.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.OnClick

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.NEWSModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_ListNEWS(context: Context, var listener: EventRecyclerView) :
    BaseRVAdapter<NEWSModel, Adapter_RCV_ListNEWS.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_news, parent, false)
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
            // A null item leaves all three views as the previous binding set them.
            if (item != null) {
                //Ảnh
                val avatar = item.fullPath
                ImageLoader.load(avatar, itemView.findViewById(R.id.imgPhoto))

                //Tiêu đề
                val name = item.title
                itemView.findViewById<TextView>(R.id.tvTitle).text = name

                //Nội dung
                val content = item.content
                // FROM_HTML_MODE_COMPACT separates block elements with single line breaks, and
                // this two-argument fromHtml needs API level 24.
                itemView.findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)


            }

        }

        @OnClick(R.id.ln_item)
        fun onClick(view: View) {
            when (view.id) {
                R.id.ln_item -> {
                    // Skips the callback when no item exists at the tap-time position.
                    val item = getDataPosition(adapterPosition)
                    if (item != null) listener.onItemClicked(item, adapterPosition)
                }
            }
        }
    }

    interface EventRecyclerView {
        fun onItemClicked(data: NEWSModel, position: Int)
    }
}
