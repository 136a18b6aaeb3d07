/*
 * Shows one row per image folder in the gallery picker, each with its folder name, its image
 * count, a cover loaded from its first image path and an active or inactive mark. The mark is
 * active on the row whose "name (count)" label equals folderName. The caller supplies folderName
 * and can change it through the var. Tapping a row passes its model and position to the
 * EventRecyclerView listener, which decides what choosing a folder means.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import coil.api.load

import java.io.File

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageModel

class Adapter_RCV_FolderImageKL(
    context: Context,
    var folderName: String,
    var listener: EventRecyclerView
) : BaseRVAdapter<ImageModel, Adapter_RCV_FolderImageKL.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_folder_image, parent, false)
        )
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind(position: Int) {
            super.onBind(position)
            val dataPosition = getDataPosition(position)
            // dataPosition is asserted non-null, so a position with no backing item throws here.
            itemView.findViewById<TextView>(R.id.tvFolderName).text = dataPosition!!.folderName
            itemView.findViewById<TextView>(R.id.tvNumberImage).text =
                dataPosition.listImagePath.size.toString()
            // Only a folder with paths loads a cover, and its first path is used as the thumbnail.
            if (dataPosition.listImagePath.isNotEmpty()) {
                itemView.findViewById<ImageView>(R.id.imgBanner).load(
                    File(
                        dataPosition.listImagePath[0]
                    )
                )
            }
            // folderName is the picker's label, "folder (count)", so the row's own label is
            // compared with it.
            if (folderName == "${dataPosition.folderName} (${dataPosition.listImagePath.size})") {
                itemView.findViewById<ImageView>(R.id.imgSelected).load(R.drawable.ic_active)
            } else {
                itemView.findViewById<ImageView>(R.id.imgSelected).load(R.drawable.ic_inactive)
            }
        }

        /**
         * ButterKnife binds this to the row's lnMain view. It passes the model at currentPosition,
         * which may be null, together with that position.
         */
        @OnClick(R.id.lnMain)
        internal fun onClickItem() {
            listener.onItemSelected(getDataPosition(currentPosition), currentPosition)
        }
    }

    interface EventRecyclerView {
        fun onItemSelected(item: ImageModel?, position: Int)
    }
}
