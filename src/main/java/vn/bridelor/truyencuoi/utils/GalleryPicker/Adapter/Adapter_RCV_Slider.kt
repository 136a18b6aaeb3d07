/*
 * Pages through images at full size, one ImageIndexModel per page, and lets the user tick images
 * up to a limit. The selection lives in listIndexSelected as page positions stored as strings, and
 * each bind checks that list to draw the active or inactive mark. A tap on the mark toggles the
 * entry, reports the image path, position and new state to the SliderPicker listener, then rebinds
 * all pages. The limit compares numberImageSelected with numberOfImage. This adapter never changes
 * numberImageSelected itself, so the caller must keep it current through setNumberImageSelected.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.OnClick

import com.github.chrisbanes.photoview.PhotoView

import java.io.File

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageIndexModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class Adapter_RCV_Slider(
    context: Context,
    var folderName:String = "",
    var listIndexSelected:MutableList<String> = ArrayList(),
    var numberOfImage:Int = 0,
    @set:JvmName("assignNumberImageSelected")
    var numberImageSelected:Int = 0,
    var listener: SliderPicker
) : BaseRVAdapter<ImageIndexModel, Adapter_RCV_Slider.ItemViewHolder>(context)  {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_viewpager_image, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind(position: Int) {
            super.onBind(position)
            val dataPosition = getDataPosition(position)
            if (dataPosition != null) {
                ImageLoader.loadFile(File(dataPosition.pathImage), itemView.findViewById<PhotoView>(R.id.photoView))
                // The counter is one-based: for folder "Camera" on position 0 of 5 pages it reads
                // "Camera (1/ 5)".
                itemView.findViewById<TextView>(R.id.tvNumberIndex).text =
                    folderName+" (${position + 1}/ $itemCount)"
                if (listIndexSelected.contains(position.toString())) {
                    itemView.findViewById<ImageView>(R.id.imgSelected).setImageResource(R.drawable.ic_active)
                } else {
                    itemView.findViewById<ImageView>(R.id.imgSelected).setImageResource(R.drawable.ic_inactive)
                }
            }
        }

        @OnClick(R.id.lnSelected)
        fun onClickSelected() {
            if (listener != null) {
                val checked = if (listIndexSelected.contains(currentPosition.toString())) {
                    listIndexSelected.remove(currentPosition.toString())
                    false
                } else {
                    // Only adding is limited. At the limit a toast naming numberOfImage is shown,
                    // and the return leaves the list, the listener and the views untouched.
                    if (numberImageSelected >= numberOfImage) {
                        Toast.makeText(context, String.format(context.resources.getString(
                            R.string.ban_khong_the_chon_nhieu_hon_hinh_anh), "${numberOfImage}"),
                            Toast.LENGTH_SHORT).show()
                        return
                    }
                    listIndexSelected.add(currentPosition.toString())
                    true
                }
                listener.onItemSelected(getDataPosition(adapterPosition)?.pathImage, currentPosition, checked)
                // Rebinds every page so that each mark matches the updated list.
                notifyDataSetChanged()
            }
        }
    }

    fun setNumberImageSelected(numberImageSelected: Int) {
        this.numberImageSelected = numberImageSelected
    }

    interface SliderPicker {
        fun onItemSelected(pathImage: String?, position: Int, isSelected: Boolean)
    }
}
