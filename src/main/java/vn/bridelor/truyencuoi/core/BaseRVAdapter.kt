/*
 * Keeps the item list for a RecyclerView adapter and gives subclasses helpers that change it. Each
 * change is followed by a notify call, so the shown rows follow the list. Every mutator works on
 * one private list, which listData also returns live. The add and set methods ignore null items
 * and null or empty lists, while the index-based methods expect a position inside the list. The
 * constructor's context serves the resource, string and inflate helpers.
 */
package vn.bridelor.truyencuoi.core

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<T,VH : RecyclerView.ViewHolder> (private var mContext: Context) : RecyclerView.Adapter<VH>() {
    private var mData: MutableList<T> = mutableListOf()

    override fun getItemCount(): Int {
        return if (mData.isNotEmpty()) mData.size else 0
    }

    fun addData(data: List<T>?) {
        // A null or empty list adds nothing and sends no notify.
        if (!data.isNullOrEmpty()) {
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }
    fun addData(data: T) {
        if (data != null) {
            mData.add(data)
            notifyDataSetChanged()
        }
    }

    fun setData(dataList: List<T>?) {
        // A null or empty list leaves the old items in place, so clearData is the way to empty the
        // adapter.
        if (!dataList.isNullOrEmpty()) {
            val listClone: MutableList<T> = dataList.toMutableList()
            mData!!.clear()
            mData!!.addAll(listClone)
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mData!!.clear()
        notifyDataSetChanged()
    }

    fun changeDataPosition(position: Int, data: T) {
        if (data != null) {
            // Replaces the item and redraws one row. The position must exist: position 2 needs at
            // least 3 items.
            mData!![position] = data
            notifyItemChanged(position)
        }
    }

    fun addDataPosition(position: Int, data: T) {
        if (data != null) {
            // Inserting shifts later items by one, so the whole list is refreshed.
            mData!!.add(position, data)
            notifyDataSetChanged()
        }
    }

    fun removeDataPosition(position: Int) {
        mData!!.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeDataPosition(position: Int, positionRefresh: Int) {
        // The item at position is removed, while the removal is reported at positionRefresh. The
        // two can differ.
        mData!!.removeAt(position)
        notifyItemRemoved(positionRefresh)
    }

    fun removeDataPosition(position: Int, isRefresh: Boolean) {
        mData!!.removeAt(position)
        if (isRefresh) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
        }
    }

    fun getDataPosition(position: Int): T? {
        try {
            // With 3 items, position 3 fails the size check and gives null. A negative index
            // throws, is caught, and also gives null.
            if (mData != null && mData!!.size > position) {
                return mData!![position]
            }
        } catch (e: Exception) {
        }
        return null
    }

    protected open fun getResources(): Resources {
        return mContext!!.resources
    }

    protected open fun getString(resId: Int): String {
        return mContext!!.getString(resId)
    }

    protected open fun getString(resId: Int, vararg objects: Any): String {
        return mContext!!.getString(resId, *objects)
    }
    /**
     * attachToRoot defaults to false, which fits onCreateViewHolder, since RecyclerView attaches
     * the row itself.
     */
    protected open fun inflateView(layout: Int, parent: ViewGroup, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(mContext).inflate(layout, parent, attachToRoot)
    }
    protected open fun getContext(): Context {
        return mContext
    }

    /** The same context as getContext(), as a property. */
    protected val context: Context
        /**
         * Exported to Java as contextOf, so it does not clash with getContext().
         */
        @JvmName("contextOf") get() = mContext

    /**
     * The live list itself. Changing it directly needs the matching notify call from the caller.
     */
    val listData: MutableList<T>
        get() = mData
}
