/*
 * Binds the item view's ButterKnife fields when the holder is built and records the position
 * passed to onBind, which currentPosition returns.
 */
package vn.bridelor.truyencuoi.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

open class BaseViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {

    var mCurrentPosition = 0
    private fun initButterKnife() {
        ButterKnife.bind(this, itemView) }

    open val currentPosition: Int
        get() = mCurrentPosition

    open fun onBind(position: Int) {
        mCurrentPosition = position
    }

    init {
        initButterKnife()
    }
}
