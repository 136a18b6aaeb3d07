/*
 * A full-screen horizontal image pager that opens at a chosen image and shows an "n/total" counter
 * for the page in view. newInstance stores the images and the starting index. initRecyclerView
 * sets up a snapping horizontal list, fills it, writes the initial counter and scrolls to the
 * start index. From then on, a MiddleItemFinder scroll listener reports the centred position and
 * its callback rewrites the counter.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import butterknife.OnClick

import kotlinx.android.synthetic.main.dialog_image_view.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ImageView
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.utils.common.MiddleItemFinder

class ImageViewDialog : BaseDialog() {
    private var imageIndexSelected: Int = 0
    private var imageList: MutableList<FeatureImagesModel> = mutableListOf()

    companion object {
        fun newInstance(imageList: List<FeatureImagesModel>, imageIndexSelected: Int): ImageViewDialog {
            val dialog = ImageViewDialog()
            dialog.imageIndexSelected = imageIndexSelected
            dialog.imageList.addAll(imageList)
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setFullScreen runs before the base class creates the view.
        setFullScreen()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getContentView(): Int {
        return R.layout.dialog_image_view
    }

    override fun initValue(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun initFirst() {
        setDialogMatchParent(true)
        setMarginDialog(0)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        // PagerSnapHelper makes each swipe settle on a single image.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        val mAdapter = Adapter_RCV_ImageView(context!!)
        recyclerView.adapter = mAdapter
        val callback = MiddleItemFinder.MiddleItemCallback {position ->
            if (position >= 0 && position < mAdapter.itemCount) {
                // The counter is one-based, so position 0 of 5 shows 1/5.
                tvNumberImageSelected.text = "${position + 1}/${mAdapter.itemCount}"
            }
        }
        recyclerView.addOnScrollListener(MiddleItemFinder(baseActivity, layoutManager, callback, 0))
        mAdapter.addData(imageList)
        // The counter is set from the start index before scrolling. For example, index 2 with 6
        // images shows 3/6.
        tvNumberImageSelected.text = "${imageIndexSelected + 1}/${mAdapter.itemCount}"
        // Jumps to the starting image without animation.
        recyclerView.scrollToPosition(imageIndexSelected)
    }

    @OnClick(R.id.tvClose)
    internal fun onClick() {
        dismiss()
    }
}
