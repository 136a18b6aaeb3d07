package vn.bridelor.truyencuoi.utils

import android.app.Activity
import android.content.Context
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Activity.getOptionPhoto(): OptionPhoto.Builder {
    return OptionPhoto.Builder(this)
}

fun Context.compressorPhoto(pathPhoto: String, onSuccess: (file: File) -> Unit) {
    // An empty path skips compression entirely, and onSuccess is never called.
    if (pathPhoto.isNotEmpty()) {
        GlobalScope.launch {
            // With no dispatcher given, the launch runs on Dispatchers.Default, so compression
            // stays off the main thread.
            val compressedImageFile = Compressor.compress(this@compressorPhoto, File(pathPhoto))
            // Deliver the result on the main thread; errors thrown by the callback are ignored
            withContext(Dispatchers.Main) {
                try {
                    onSuccess(compressedImageFile)
                } catch (ex: Exception) {

                }
            }
        }
    }

}
