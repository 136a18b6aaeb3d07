/*
 * Removes every arrayList entry whose id equals data[0], deleting through the iterator while
 * looping.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

fun TabHomeFragment.removeDisconnectedUser(data: Array<Any>) {
    val iterator = arrayList.iterator()
    while (iterator.hasNext()) {
        if (iterator.next().id == data[0])
            iterator.remove()
    }
}
