/*
 * Lists UserChatModel conversations by the other member's user name and reports taps to the
 * EventRecyclerView listener given at construction. onBindViewHolder hands the position to the
 * holder's onBind, which reads the item from the base adapter. A tap on ln_item reaches onClick
 * through the companion ViewBinding class.
 */
package vn.bridelor.truyencuoi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.OnClick

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseRVAdapter
import vn.bridelor.truyencuoi.core.BaseViewHolder
import vn.bridelor.truyencuoi.model.UserChatModel

class Adapter_RCV_ListInteractive(context: Context, var listener: EventRecyclerView) :
    BaseRVAdapter<UserChatModel, Adapter_RCV_ListInteractive.ItemViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.item_interactive, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(
        viewholder: ItemViewHolder, position: Int
    ) {
        viewholder.onBind(position)
    }


    inner class ItemViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {
        /**
         * Bind dữ liệu vào View
         * @param position vị trí cần bind
         */
        override fun onBind(position: Int) {
            super.onBind(position)
            val item = getDataPosition(position)
            if (item != null) {
                //Tên người chat
                if (item.listMember.size>=2){
                    // Index 1 is taken as the other member, so two or more entries are needed:
                    // with [A, B] the row shows B's userName, and with fewer entries tvUserName
                    // keeps its previous text.
                    val otherName =
                        item.listMember[1].userName
                    itemView.findViewById<TextView>(R.id.tvUserName).text = otherName
                }

            }
        }

        @OnClick(R.id.ln_item)
        fun onClick(view: View) {
            when (view.id) {
                R.id.ln_item -> {
                    // The item is looked up at tap time by the holder's current position, and no
                    // callback fires without an item.
                    val item = getDataPosition(adapterPosition)
                    if (item != null) listener.onItemClicked(item, adapterPosition)
                }
            }
        }
    }

    interface EventRecyclerView {
        fun onItemClicked(data: UserChatModel, position: Int)
    }
}
