/*
 * Shows a bottom-anchored dialog that lists ImageModel items in a vertical RecyclerView.
 * newInstance copies the items, the current folder name and the listener into plain fields before
 * the dialog is shown, and initValue later builds the adapter from those fields. A tap on a row is
 * passed to the listener together with its ImageModel, and the dialog then dismisses itself; with
 * no listener set, taps change nothing.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.dialog_list_folder_image.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter.Adapter_RCV_FolderImageKL
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageModel

class DialogFolderImage : BaseDialog() {

    companion object {
        /**
         * @param listData list ImageModel
         * @param folderNameCurrent folder đọc đến
         *
         */
        fun newInstance(listData: List<ImageModel>, folderNameCurrent: String, listener: EventDialog): DialogFolderImage {
            val dialogFolderImage = DialogFolderImage()
            // addAll copies the caller's items into this dialog's own list, so adding to or
            // removing from the caller's list afterwards does not affect what is shown.
            dialogFolderImage.listData.addAll(listData)
            dialogFolderImage.folderNameCurrent = folderNameCurrent
            dialogFolderImage.listener = listener
            return dialogFolderImage
        }
    }

    private var listener: EventDialog? = null

    private var listData = mutableListOf<ImageModel>()
    private var folderNameCurrent = ""


    override fun initFirst() {
        // Zero margin, cancel on outside touch and bottom gravity make the list sit flush against
        // the bottom edge of the screen.
        setMarginDialog(0)
        setTouchCancel(true)
        setGravityDialog(Gravity.BOTTOM)
    }

    override fun initValue(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        requireView().recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().recyclerView.setHasFixedSize(true)
        val  adapaterRcvFolderImage = Adapter_RCV_FolderImageKL(
            context!!,
            folderNameCurrent,
            object : Adapter_RCV_FolderImageKL.EventRecyclerView {
                override fun onItemSelected(item: ImageModel?, position: Int) {
                    // Only close the dialog when someone handles the selection
                    listener?.let {
                        it.onItemClicked(item)
                        dismiss()
                    }
                }
            })
        requireView().recyclerView.setAdapter(adapaterRcvFolderImage)
        // The data is set after the adapter is attached, using the list filled in newInstance.
        adapaterRcvFolderImage.setData(listData)
    }

    override fun getContentView(): Int {
        return R.layout.dialog_list_folder_image
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyleDialog(R.style.DialogSlideAnim)
    }


    interface EventDialog {
        /**
         * The item comes straight from the adapter callback and may be null.
         */
        fun onItemClicked(data: ImageModel?)
    }


}
