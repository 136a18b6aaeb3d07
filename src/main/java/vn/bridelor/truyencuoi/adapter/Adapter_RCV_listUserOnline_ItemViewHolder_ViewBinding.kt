/*
 * Wires the itemRoot view of one Adapter_RCV_listUserOnline holder to its onClick and undoes it in
 * unbind. findRequiredView throws if the layout lacks itemRoot. The DebouncingOnClickListener
 * wrapper suppresses rapid repeated clicks before calling the holder.
 */
package vn.bridelor.truyencuoi.adapter

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import vn.bridelor.truyencuoi.R

/**
 * ButterKnife binding that forwards clicks on the item root to [Adapter_RCV_listUserOnline.ItemViewHolder.onClick].
 */
class `Adapter_RCV_listUserOnline$ItemViewHolder_ViewBinding`(target: Adapter_RCV_listUserOnline.ItemViewHolder, source: View): Unbinder {

    private var target: Adapter_RCV_listUserOnline.ItemViewHolder? = target
    private var clickView: View? = null

    init {
        clickView = Utils.findRequiredView(source, R.id.itemRoot, "method 'onClick'")
        clickView!!.setOnClickListener(object: DebouncingOnClickListener() {
            public override fun doClick(clicked: View) {
                // The non-null constructor parameter is called here, so after unbind clicks end
                // because the listener is detached.
                target.onClick(clicked)
            }
        })
    }

    public override fun unbind() {
        // A second unbind throws IllegalStateException.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }
        target = null
        clickView?.setOnClickListener(null)
        clickView = null
    }
}
