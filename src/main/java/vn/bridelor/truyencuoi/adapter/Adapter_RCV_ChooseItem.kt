/*
 * Lists ConfigModel entries by their value and puts a check mark on the row whose key matches
 * itemCurrent, or on the first row when itemCurrent is null. A tap on a row's layoutMain reaches
 * onClick through a generated ButterKnife binding, and onClick reports the tapped item to the
 * listener.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.ConfigModel

/**
 * Reassigning itemCurrent changes a row's check mark only when that row is bound again.
 */
class Adapter_RCV_ChooseItem(
    context: Context,
    var itemCurrent: ConfigModel?,
    var listener: EventRecyclerView
) : BaseRVAdapter<ConfigModel, Adapter_RCV_ChooseItem.ItemViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_choose_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: ItemViewHolder, position: Int) {
        viewholder.onBind(position)
    }

    interface EventRecyclerView {
        fun onItemSelected(data: ConfigModel, position: Int)
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun onBind(position: Int) {
            super.onBind(position)
            getDataPosition(position)?.let {
                itemView.findViewById<TextView>(R.id.tvName).text = it.value
                // Keys are compared with ==, so any row whose key equals itemCurrent's key is
                // checked, and that may be more than one row.
                if (itemCurrent != null) {
                    itemView.findViewById<ImageView>(R.id.imgChecked).visibility =
                        if ((it.key == itemCurrent?.key)) View.VISIBLE else View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.imgChecked).visibility =
                        if (position == 0) View.VISIBLE else View.GONE
                }
            }
        }

        @OnClick(R.id.layoutMain)
        fun onClick(view: View) {
            when (view.id) {
                R.id.layoutMain -> {
                    // adapterPosition is read when the tap happens, so the reported item matches
                    // the row's current place in the list.
                    getDataPosition(adapterPosition)?.let {
                        listener.onItemSelected(it, adapterPosition)
                    }
                }
            }
        }
    }
}
