/*
 * Downloads an image from a URL on the calling thread and stores a 100x100 scaled copy in the
 * fragment's image property.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.io.InputStream
import java.net.URL

fun TabHomeFragment.loadBitmapFromUrl(src: String) {
    var stream: InputStream? = null
    try {
        stream = URL(src).openConnection().getInputStream()
        val bitmap = BitmapFactory.decodeStream(stream)
        // The scaling ignores the source aspect ratio, so a 200x100 image is squashed to 100x100.
        this.image = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
    } catch (e: IOException) {
    } finally {
        // Runs on success and on failure; the stream stays null if opening the connection threw.
        stream?.close()
    }
}
