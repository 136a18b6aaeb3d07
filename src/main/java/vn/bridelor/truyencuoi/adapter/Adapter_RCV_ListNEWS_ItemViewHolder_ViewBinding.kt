/*
 * Routes clicks on the ln_item view of an Adapter_RCV_ListNEWS row to the holder's onClick through
 * a debounced listener until unbind is called.
 */
package vn.bridelor.truyencuoi.adapter

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ListNEWS.ItemViewHolder

class `Adapter_RCV_ListNEWS$ItemViewHolder_ViewBinding`(target: ItemViewHolder, source: View) : Unbinder {

  private var target: ItemViewHolder? = target

  private var lnItemView: View? = null

  init {
    lnItemView = Utils.findRequiredView(source, R.id.ln_item, "method 'onClick'")
    lnItemView!!.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(clickedView: View?) {
        // Uses the constructor parameter, which shadows the nullable field inside init, so it
        // stays non-null here.
        target.onClick(clickedView!!)
      }
    })
  }

  override fun unbind() {
    if (target == null) error("Bindings already cleared.")

    target = null
    lnItemView?.setOnClickListener(null)
    lnItemView = null
  }
}
