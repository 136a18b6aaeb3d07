/*
 * A bottom dialog that lists ConfigModel options and returns the tapped one to a caller-supplied
 * listener. newInstance copies the options and stores the title, current item and listener in
 * fields. initValue later shows the title and builds the list from those fields. Selecting a row
 * calls the listener and then dismisses the dialog.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.os.Bundle
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.dialog_choose_item.*

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ChooseItem
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.model.ConfigModel

class ChooseItemDialog() : BaseDialog() {

    companion object {
        /**
         * title defaults to empty and itemCurrent to null. The options are copied with addAll, so
         * later additions to or removals from the caller's list do not reach the dialog.
         */
        fun newInstance(listData: List<ConfigModel>, title: String = "", itemCurrent: ConfigModel? = null, listener: EventChooseItem) : ChooseItemDialog {
            val dialog = ChooseItemDialog()
            dialog.listData.addAll(listData)
            dialog.itemCurrent = itemCurrent
            dialog.listener = listener
            dialog.title = title
            return dialog
        }
    }

    override fun getContentView(): Int {
        return R.layout.dialog_choose_item
    }

    private val listData = arrayListOf<ConfigModel>()
    private var itemCurrent: ConfigModel? = null
    private var listener: EventChooseItem? = null
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyleDialog(R.style.DialogSlideAnim)
    }

    override fun initValue(savedInstanceState: Bundle?) {
        tvTitle.text = title
        initRecyclerView()
    }

    /**
     * Anchors the dialog at the bottom with zero margin and sets isTouchCancel.
     */
    override fun initFirst() {
        setMarginDialog(0)
        isTouchCancel = true
        setGravityDialog(Gravity.BOTTOM)
    }


    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        // itemCurrent is handed to the adapter together with the selection callback, and the
        // options are added only after the adapter is attached.
        val mAdapter = Adapter_RCV_ChooseItem(requireContext(), itemCurrent, object : Adapter_RCV_ChooseItem.EventRecyclerView {
            override fun onItemSelected(data: ConfigModel, position: Int) {
                // dismiss sits inside the apply block, so with a null listener a tap neither
                // reports a choice nor closes the dialog.
                listener?.apply {
                    this.onItemClick(data)
                    this@ChooseItemDialog.dismiss()
                }
            }
        })
        recyclerView.adapter = mAdapter
        mAdapter.addData(listData)
    }

    interface EventChooseItem {
        fun onItemClick(data: ConfigModel)
    }
}
