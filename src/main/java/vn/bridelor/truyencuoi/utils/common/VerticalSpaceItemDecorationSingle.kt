package vn.bridelor.truyencuoi.utils.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For vertical lists: `horizontalSpace` px on the left and right of every item and a single
 * `verticalSpace` px gap between items, also above the first and below the last.
 */
class VerticalSpaceItemDecorationSingle(
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
        outRect.top = verticalSpace
        if (position == itemCount - 1) outRect.bottom = verticalSpace
    }
}
