/*
 * Connects taps on the banner row's imgPhoto view to the holder's onClick through a debouncing
 * listener. unbind clears that listener and both references, and throws if called again.
 */
package vn.bridelor.truyencuoi.adapter

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import vn.bridelor.truyencuoi.R

class `Adapter_RCV_BannerHome$ItemViewHolder_ViewBinding`(target: Adapter_RCV_BannerHome.ItemViewHolder, source: View) : Unbinder {
    private var target: Adapter_RCV_BannerHome.ItemViewHolder?
    private var imgPhotoView: View? = null
    /**
     * target goes null on the first call, so a second call throws here.
     */
    override fun unbind() {
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
        imgPhotoView!!.setOnClickListener(null)
        imgPhotoView = null
    }

    init {
        this.target = target
        // Throws if the inflated row has no imgPhoto view; the text names onClick in that error.
        val view: View = Utils.findRequiredView(source, R.id.imgPhoto, "method 'onClick'")
        imgPhotoView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onClick(clickedView)
            }
        })
    }
}
