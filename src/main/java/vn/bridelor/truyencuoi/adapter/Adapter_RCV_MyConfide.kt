/*
 * Binds a list of confided posts into swipeable rows. Each row shows comment and view counts,
 * author name, title and a photo, and a SwipeLayout uncovers the viewLeft or viewRight drawer from
 * either edge. All taps go through one ButterKnife onClick handler. It looks up the item at the
 * holder's current adapterPosition and passes it to the EventRecyclerView listener to open, edit
 * or delete it. Taps on the image or the count area only close the swipe.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.OnClick

import com.daimajia.swipe.SwipeLayout

import kotlinx.android.synthetic.main.item_my_confide2.view.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.utils.ImageLoader

/**
 * listener is a var, so the host can replace it; each click reads whichever listener is set at
 * that moment.
 */
class Adapter_RCV_MyConfide(
    context: Context,
    var listener: EventRecyclerView
) : BaseRVAdapter<PostsConfidedModel, Adapter_RCV_MyConfide.ItemViewHolder>(context) {

    /**
     * Every callback receives both the item and the adapter position it was found at, so the host
     * can update or remove that exact row.
     */
    interface EventRecyclerView {
        fun onItemClicked(data: PostsConfidedModel, position: Int)
        fun onClickEdit(data: PostsConfidedModel, position: Int)
        fun onClickDelete(data: PostsConfidedModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflateView(R.layout.item_my_confide2, parent, false))
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind(position: Int) {
            super.onBind(position)
            // getDataPosition can return null here; in that case nothing is rebound and a recycled
            // row keeps the text and image of its earlier item.
            val data = getDataPosition(position)
            if (data != null) {
                tvComments.text = data.comments.toString()
                tvViews.text = data.views.toString()
                tvUserName.text = data.aName
                tvTitle.text = data.title
                ImageLoader.load(data.fullPath, imgPhoto)

                // In LayDown mode the drawers stay in place underneath while the foreground slides
                // off to uncover them.
                swipeLayout.showMode = SwipeLayout.ShowMode.LayDown
                swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewLeft)
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewRight)

                // Listeners
                swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
                    override fun onClose(layout: SwipeLayout) {}
                    override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}
                    override fun onStartOpen(layout: SwipeLayout) {}
                    override fun onOpen(layout: SwipeLayout) {}
                    override fun onStartClose(layout: SwipeLayout) {

                    }

                    override fun onHandRelease(
                        layout: SwipeLayout,
                        xvel: Float,
                        yvel: Float
                    ) {

                    }
                })

            }
        }

        @OnClick(
            R.id.layoutCount,
            R.id.layoutConfide,
            R.id.btnRemove,
            R.id.imgDetail,
            R.id.btnEdit
        )
        /**
         * Positions are read from adapterPosition at tap time rather than from the bound position,
         * so the item looked up reflects inserts or removals made after binding.
         */
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnRemove -> {
                    val itemData = getDataPosition(adapterPosition)
                    if (itemData != null) {
                        // Unlike edit, delete leaves the swipe open and leaves the row's fate to
                        // the listener.
                        listener.onClickDelete(itemData, adapterPosition)
                    }
                }
                R.id.btnEdit -> {
                    val itemData = getDataPosition(adapterPosition)
                    itemData?.let {
                        listener.onClickEdit(itemData, adapterPosition)
                        // The swipe closes only after the listener is notified, and only when an
                        // item was found.
                        swipeLayout.close()
                    }

                }
                R.id.imgDetail, R.id.layoutCount -> swipeLayout.close()
                R.id.layoutConfide -> {
                    val itemData = getDataPosition(adapterPosition)
                    if (itemData != null) {
                        listener.onItemClicked(itemData, adapterPosition)
                    }
                }
            }
        }

        /**
         * This is the only public view accessor, giving code outside the holder access to the
         * row's foreground layout.
         */
        val viewForeground: ConstraintLayout get() = itemView.view_foreground

        // Views
        private val tvViews get() = itemView.tvViews
        /**
         * Each getter resolves its view from itemView on access, so it always points into this
         * holder's own row.
         */
        private val tvComments get() = itemView.tvComments
        private val tvUserName get() = itemView.tvUserName
        private val tvTitle get() = itemView.tvTitle
        private val imgPhoto get() = itemView.imgPhoto
        private val swipeLayout get() = itemView.swipeLayout
        private val viewLeft get() = itemView.viewLeft
        private val viewRight get() = itemView.viewRight
    }
}
