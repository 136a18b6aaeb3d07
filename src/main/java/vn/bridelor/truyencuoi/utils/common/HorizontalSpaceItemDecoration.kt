package vn.bridelor.truyencuoi.utils.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For horizontal lists: `edgeSpace` px before the first item and after the last, `space` px
 * between neighbouring items.
 */
class HorizontalSpaceItemDecoration(
    private val edgeSpace: Int,
    private val space: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) edgeSpace else space
        if (position == itemCount - 1) outRect.right = edgeSpace
    }
}
