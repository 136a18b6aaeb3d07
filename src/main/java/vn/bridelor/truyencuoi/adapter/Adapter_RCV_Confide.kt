/*
 * Lists confided posts in a RecyclerView with a single layout. Each row shows the comment and view
 * counts, the author name, the title and a photo loaded through ImageLoader. Taps on the row
 * layout reach onClick through the ViewBinding class in this package, and onClick passes the item
 * and its position to the listener.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import kotlinx.android.synthetic.main.item_confide.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_Confide(context: Context, var listener: EventRecyclerView)
    : BaseRVAdapter<PostsConfidedModel, Adapter_RCV_Confide.ItemViewHolder>(context) {

    interface EventRecyclerView {
        fun onItemClicked(data: PostsConfidedModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter_RCV_Confide.ItemViewHolder {
        val view: View = inflateView(R.layout.item_confide, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: Adapter_RCV_Confide.ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }



    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)

            // Binds nothing when getDataPosition returns null; the counts are shown as their
            // decimal strings.
            getDataPosition(position)?.let {
                itemView.tvComments.text = it.comments.toString()
                itemView.tvViews.text = it.views.toString()
                itemView.tvUserName.text = it.aName
                itemView.tvTitle.text = it.title

                ImageLoader.load(it.fullPath, itemView.imgPhoto)
            }
        }

        @OnClick(R.id.llItemAdapterLayout)
        fun onClick(view: View) {
            when (view.id) {
                // Looks up the data by adapterPosition at tap time, not by the bound position, so
                // the listener gets the item now in that slot. Nothing is sent if there is no item
                // there.
                R.id.llItemAdapterLayout -> { getDataPosition(adapterPosition)?.let { listener.onItemClicked(it, adapterPosition) } }
            }
        }
    }
}
