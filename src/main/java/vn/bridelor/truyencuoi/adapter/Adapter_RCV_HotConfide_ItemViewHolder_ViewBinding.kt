/*
 * Binds the llItemAdapterLayout view of a hot-confide row to the holder's onClick with a debounced
 * click listener, and clears that binding in unbind.
 */
package vn.bridelor.truyencuoi.adapter

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import vn.bridelor.truyencuoi.R

class `Adapter_RCV_HotConfide$ItemViewHolder_ViewBinding`(private var target: Adapter_RCV_HotConfide.ItemViewHolder?, view: View)
    : Unbinder {

    private var clickView: View?

    init {
        // Finds the clickable view under the row root; the label describes the bound method for
        // the library's error message.
        clickView = Utils.findRequiredView(view, R.id.llItemAdapterLayout, "method 'onClick'")
        clickView?.setOnClickListener(object: DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target?.onClick(clickedView)
            }
        })
    }



    override fun unbind() {
        // Calling unbind again throws. Clearing target before removing the listener keeps any late
        // click from reaching the holder.
        if (target == null) { throw IllegalStateException("Bindings already cleared.") }
        target = null

        clickView?.setOnClickListener(null)
        clickView = null
    }
}
