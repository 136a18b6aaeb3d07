/*
 * Connects taps on the row's imgPhoto view to the holder's onClick through a debouncing listener.
 * unbind removes that listener and drops both references, and may run only once per binding.
 */
package vn.bridelor.truyencuoi.adapter

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import vn.bridelor.truyencuoi.R

class `Adapter_RCV_BGConfide$ItemViewHolder_ViewBinding`(
    target: Adapter_RCV_BGConfide.ItemViewHolder,
    source: View
) : Unbinder {
    private var target: Adapter_RCV_BGConfide.ItemViewHolder?
    private var imgPhotoView: View? = null

    init {
        this.target = target
        // Throws if the layout has no view with this id; the text names the bound method in that
        // error.
        val view: View = Utils.findRequiredView(source, R.id.imgPhoto, "method 'onClick'")
        imgPhotoView = view
        // The debouncing listener drops taps that follow too quickly, so a rapid double tap calls
        // onClick once.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onClick(clickedView)
            }
        })
    }

    override fun unbind() {
        // A second call fails here because the first one set target to null.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        this.target = null
        imgPhotoView!!.setOnClickListener(null)
        imgPhotoView = null
    }
}
