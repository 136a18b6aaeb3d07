package vn.bridelor.truyencuoi.utils.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For vertical lists: `horizontalSpace` px on the left and right of every item and `verticalSpace`
 * px above and below each one, so neighbouring items are twice `verticalSpace` apart.
 */
class VerticalSpaceItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
        outRect.top = verticalSpace
        outRect.bottom = verticalSpace
    }
}
