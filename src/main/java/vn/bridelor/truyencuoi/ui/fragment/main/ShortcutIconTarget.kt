/*
 * Glide target that receives a loaded Bitmap in onResourceReady and is notified in onLoadCleared,
 * after which any held bitmap must no longer be used.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShortcutIconTarget internal constructor() : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(icon: Bitmap, transition: Transition<in Bitmap>?) {
    }
}
