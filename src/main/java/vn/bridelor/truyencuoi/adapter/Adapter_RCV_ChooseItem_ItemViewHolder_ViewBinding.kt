/*
 * Connects the holder's layoutMain view to its onClick method when it is constructed, and releases
 * that link in unbind. A second unbind throws IllegalStateException, because the first one cleared
 * the target.
 */
package vn.bridelor.truyencuoi.adapter

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import vn.bridelor.truyencuoi.R

// ButterKnife locates this binding by the holder's binary class name
class `Adapter_RCV_ChooseItem$ItemViewHolder_ViewBinding`(
    private var target: Adapter_RCV_ChooseItem.ItemViewHolder?,
    view: View
) : Unbinder {

    /**
     * findRequiredView fails at construction if the holder's view has no layoutMain.
     */
    private var viewOnClick: View? = Utils.findRequiredView(view, R.id.layoutMain, "method 'onClick'")

    init {
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding them to
        // the holder.
        viewOnClick!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target!!.onClick(clickedView)
            }
        })
    }


    override fun unbind() {
        this.target ?: throw IllegalStateException("Bindings already cleared.")

        viewOnClick!!.setOnClickListener(null)
        viewOnClick = null

        this.target = null
    }
}
