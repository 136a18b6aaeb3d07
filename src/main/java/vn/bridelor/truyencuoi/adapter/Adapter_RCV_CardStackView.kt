/*
 * Binds a list of user profiles to card views for a RecyclerView, one profile per card.
 * onCreateViewHolder inflates the card layout, and onBindViewHolder hands the position to
 * ItemViewHolder.onBind. onBind reads the model through getDataPosition and fills text rows,
 * hiding each row whose field is zero or null. It also fills a two-column grid of up to six
 * feature images. addMoreData appends pages of profiles, and a tap on the chat button reports the
 * card's model and position to the EventRecyclerView listener.
 */
package vn.bridelor.truyencuoi.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import kotlinx.android.synthetic.main.item_card_stack_view.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.common.GridSpaceItemDecoration

/**
 * The listener is held for the adapter's lifetime and is the only way card clicks leave this
 * class.
 */
class Adapter_RCV_CardStackView(context: Context, var listener: EventRecyclerView) :
        BaseRVAdapter<UserCrushModel, Adapter_RCV_CardStackView.ItemViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_card_stack_view, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(
            viewholder: ItemViewHolder,
            position: Int
    ) {
        viewholder.onBind(position)
    }

    /**
     * Appends to the existing list and notifies only the new range, so cards already shown are not
     * rebound.
     */
    fun addMoreData(listData: MutableList<UserCrushModel>) {
        // Captured before addAll, so it is the index of the first new item; with 3 cards and 2 new
        // ones, positions 3 and 4 are inserted.
        val sizeOld = itemCount
        this.listData.addAll(listData)
        // listData here is the parameter, not the field, so the count is only the number of items
        // added.
        notifyItemRangeInserted(sizeOld, listData.size)
    }

    /**
     * Implemented by the owner of the adapter to receive chat-button taps.
     */
    interface EventRecyclerView {
        fun onItemClicked(data: UserCrushModel, position: Int)
    }

    /**
     * The non-null assertion throws if a null view is passed.
     */
    inner class ItemViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {

        override fun onBind(position: Int) {
            super.onBind(position)

            // A missing model only resets the photo to the default drawable and returns, so the
            // other views keep whatever the recycled card showed before.
            val model = getDataPosition(position)
            if (model == null) {
                itemView.imgPhoto.setImageResource(R.drawable.ic_default_315x192)
                return
            }
            model.apply {
                ImageLoader.load(this.fullPath, itemView.imgPhoto)

                itemView.tvName.text = fullName+" -"
                // Zero is treated as unknown age and hides the age row; age 25 shows as "25 ("
                // plus zodiacName plus ")".
                if (age != 0) {
                    itemView.tvAge.visibility = View.VISIBLE
                    itemView.tvAge.text = "$age (${zodiacName})"
                } else {
                    itemView.tvAge.visibility = View.GONE
                }

                if (about != null) {
                    itemView.tvDescription.visibility = View.VISIBLE
                    itemView.tvDescription.text = about
                } else {
                    itemView.tvDescription.visibility = View.GONE
                }

                if (interests != null) {
                    itemView.lyInterests.visibility = View.VISIBLE
                    itemView.tvInterests.text = interests
                } else {
                    itemView.lyInterests.visibility = View.GONE
                }
                if (address != null) {
                    itemView.lyAddress.visibility = View.VISIBLE
                    itemView.tvAddress.text = address
                } else {
                    itemView.lyAddress.visibility = View.GONE
                }

                // Codes 1 to 4 map to string resources; any other nonzero code keeps the row
                // visible with empty text.
                if (relationship != 0) {
                    itemView.lyRelationship.visibility = View.VISIBLE
                    itemView.tvRelationship.text = kotlin.run {
                        // this@apply is the model, so the code is read from the profile rather
                        // than from the run receiver.
                        when (this@apply.relationship) {
                            1 -> getString(R.string.doc_than)
                            2 -> getString(R.string.da_ket_hon)
                            3 -> getString(R.string.dang_trong_moi_quan_he_phuc_tap)
                            4 -> getString(R.string.dang_hen_ho)
                            else -> ""
                        }
                    }
                } else {
                    itemView.lyRelationship.visibility = View.GONE
                }

                // Levels 1 to 6 and jobs 1 to 9 use hard-coded labels instead of resources; other
                // nonzero codes give empty text.
                if (level != 0) {
                    itemView.lyLevel.visibility = View.VISIBLE
                    itemView.tvLevel.text = run {
                        when (this@apply.level) {
                            1 -> "Phổ thông"
                            2 -> "Trung cấp"
                            3 -> "Cao đẳng"
                            4 -> "Đại học"
                            5 -> "Thạc sĩ"
                            6 -> "Tiến sĩ"
                            else -> ""

                        }
                    }
                } else {
                    itemView.lyLevel.visibility = View.GONE
                }

                if (job != 0) {
                    itemView.lyJob.visibility = View.VISIBLE
                    itemView.tvJob.text = run {
                        when (this@apply.job) {
                            1 -> "Học sinh"
                            2 -> "Sinh viên"
                            3 -> "Kỹ sư"
                            4 -> "Bác sĩ"
                            5 -> "Dược sĩ"
                            6 -> "Hướng dẫn viên du lịch"
                            7 -> "Kinh doanh"
                            8 -> "Nhân viên văn phòng"
                            9 -> "Nhân viên kỹ thuật"
                            else -> ""

                        }

                    }
                } else {
                    itemView.lyJob.visibility = View.GONE
                }

                if (feature_images.isNotEmpty()) {
                    itemView.anhnoibat.visibility = View.GONE
                    // keep at most 6 images with distinct ids
                    var imagesList = ArrayList<FeatureImagesModel>()
                    val seenIds = mutableSetOf<Int>()
                    // Duplicates keep their first occurrence, and order follows feature_images, so
                    // ids 4, 4, 7 give the list 4, 7.
                    for (modelImg in feature_images) {
                        if (!seenIds.contains(modelImg.id)) { // new value
                            imagesList.add(modelImg)
                            seenIds.add(modelImg.id)
                        }
                        // Checked after each add, so the loop stops as soon as the sixth distinct
                        // image is kept.
                        if (imagesList.size == 6) {
                            break
                        }
                    }
                    if(imagesList.isNotEmpty()){
                        itemView.anhnoibat.visibility = View.GONE
                        // A new adapter and layout manager are built on every bind, replacing
                        // whatever the recycled card held.
                        val adapter = AdapterRCV_Feature_Img(imagesList)
                        // Two columns, matching the column count passed to the decoration below.
                        val grid = GridLayoutManager(itemView.context, 2, GridLayoutManager.VERTICAL, false)
                        // Spacing is the value CommonUtils.dpFromPx returns for 16f, truncated to
                        // Int.
                        val itemDecoration = GridSpaceItemDecoration(
                            2,
                            CommonUtils.dpFromPx(16f, itemView.context).toInt(),
                            true
                        )
                        // A recycled card already holds the spacing, so it is added once.
                        if (itemView.rvAllImg.itemDecorationCount == 0) itemView.rvAllImg.addItemDecoration(itemDecoration)
                        itemView.rvAllImg.layoutManager = grid
                        itemView.rvAllImg.adapter = adapter
                        itemView.rvAllImg.visibility = View.VISIBLE
                    }else{
                        itemView.rvAllImg.visibility = View.GONE
                        itemView.anhnoibat.visibility = View.VISIBLE
                    }

                } else {
                    // Without feature images, the grid is hidden and anhnoibat is shown instead.
                    itemView.rvAllImg.visibility = View.GONE
                    itemView.anhnoibat.visibility = View.VISIBLE
                }

            }

        }

        @SuppressLint("NonConstantResourceId")
        @OnClick(
                R.id.btnOpenChat
        )
        /**
         * ButterKnife routes clicks on btnOpenChat here; the when leaves room for more button ids.
         */
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnOpenChat -> {
                    // The model is looked up at click time from adapterPosition, so it reflects
                    // the card's current place in the list, not the place it had when bound.
                    var model: UserCrushModel? = getDataPosition(adapterPosition)
                    // When no model is found for that position, the tap is ignored and the
                    // listener is not called.
                    if (model != null) {
                        listener.onItemClicked(model, adapterPosition)
                    }
                }

            }
        }
    }

}
