package vn.bridelor.truyencuoi

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

// A RecyclerView as the user reads and scrolls it.

fun RecyclerView.count() = adapter?.itemCount ?: 0

/** The row view for [position], laid out by the list. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Scrolls to the last row again and again while that makes the list grow. */
fun scrollToTheEnd(list: RecyclerView) {
    Host.waitFor { list.count() > 0 }
    var seen = -1
    while (list.count() != seen) {
        seen = list.count()
        list.scrollToPosition(seen - 1)
        Host.waitFor(2) { list.count() > seen }
    }
}
