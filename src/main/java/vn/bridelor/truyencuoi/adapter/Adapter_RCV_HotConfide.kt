/*
 * Lists hot confided posts with the same row data as the regular confide list, but uses its own
 * item layout. Each row shows the counts, author name and title, and loads the photo through
 * ImageLoader. Taps on the row layout come in through the ViewBinding class in this package and
 * are forwarded with the item and position to the listener.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import kotlinx.android.synthetic.main.item_hot_confide.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_HotConfide(context: Context, var listener: EventRecyclerView)
    : BaseRVAdapter<PostsConfidedModel, Adapter_RCV_HotConfide.ItemViewHolder>(context) {


    interface EventRecyclerView {
        fun onItemClicked(data: PostsConfidedModel, position: Int)
    }

    /**
     * Every position uses the single hot-confide layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_hot_confide, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }



    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)

            // Binds only when an item exists at the position; the comment and view counts are
            // turned into strings for display.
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
                R.id.llItemAdapterLayout ->
                {
                    // Uses adapterPosition at tap time, so the item reported matches the slot
                    // tapped even after the list shifts. No item means no callback.
                    getDataPosition(adapterPosition)?.let {
                        listener.onItemClicked(it, adapterPosition)
                    }
                }
            }
        }

    }
}
