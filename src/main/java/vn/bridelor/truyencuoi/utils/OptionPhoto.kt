/*
 * Runs a photo-picking flow for an Activity: building an OptionPhoto checks runtime permissions,
 * then offers a camera or gallery choice, and the picked path or paths come back through
 * EventHandleResult. Callers start with getOptionPhoto, set a photo count and a listener on the
 * Builder, and call build, whose constructor starts the flow at once. The chosen screen is started
 * with startActivityForResult, so the host Activity must pass its onActivityResult arguments to
 * handleResultOptionPhoto on the same instance, which also holds the camera output Uri between
 * those calls. compressorPhoto is a separate helper that shrinks an image file off the main
 * thread.
 */
package vn.bridelor.truyencuoi.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import id.zelory.compressor.Compressor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.bridelor.truyencuoi.utils.AppMessage.EventOptionPhoto
import vn.bridelor.truyencuoi.utils.GalleryPicker.GalleryPickerActivity

class OptionPhoto private constructor(
    private val activity: Activity,
    val numberOfPhoto: Int = 1,
    val listener: EventHandleResult? = null
) {
    /**
     * Set by openCamera just before the camera starts and read back when its result arrives.
     */
    private var fileUri: Uri? = null
    /**
     * Request codes that tell handleResultOptionPhoto which screen is reporting back. They must
     * stay distinct from each other and from any other request codes the host Activity uses.
     */
    private val codeActionImageCapture = 1548
    private val chooseSingleImage = 5648
    private val chooseMultiImage = 2

    /**
     * Construction alone triggers the permission check and the choice, so build() should be called
     * only when the picker is wanted.
     */
    init {
        showDialogOptionPhoto()
    }

    /**
     * A request code that matches none of the three is ignored. A result code other than
     * RESULT_OK, such as the user backing out, produces no callback at all. Only missing or empty
     * data with RESULT_OK reports onHandleFailed.
     */
    fun handleResultOptionPhoto(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == chooseSingleImage) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    listener?.onHandleFailed()
                } else {
                    val path = data.getStringExtra("SINGLE_IMAGE")
                    if (path != null) {
                        listener?.onHandleDonePickSingleImage(path)
                    }else{
                        listener?.onHandleFailed()
                    }
                }
            }
        } else if (requestCode == chooseMultiImage) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    listener?.onHandleFailed()
                } else {
                    // The multi-pick screen returns the paths as one JSON array string, for
                    // example ["a.jpg","b.jpg"], which parses to a two-element list. A missing
                    // extra makes Gson return null, which the check below treats as a failure.
                    val listGson = data.getStringExtra("MULTI_IMAGE")
                    val list = Gson().fromJson<List<String>>(
                        listGson,
                        object : TypeToken<List<String>>() {}.type
                    )
                    if (list == null || list.isEmpty()) {
                        listener?.onHandleFailed()
                    } else {
                        listener?.onHandleDonePickMultiImage(list)
                    }
                }
            }
        } else if (requestCode == codeActionImageCapture) {
            if (resultCode == Activity.RESULT_OK) {
                // Reports the path of the file the camera was asked to write to. The code does not
                // check whether that file now exists.
                if (fileUri != null) {
                    listener?.onHandleDoneCamera(fileUri?.path)
                } else {
                    listener?.onHandleFailed()
                }
            }
        }
    }

    /**
     * Both branches request CAMERA. Below API 33 they add the storage read and write permissions;
     * from API 33 they add READ_MEDIA_IMAGES. When permission is denied, no listener callback is
     * made.
     */
    private fun showDialogOptionPhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create()
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        // The choice handler routes the camera option to openCamera and the
                        // gallery option to openGallery with the configured count.
                        showOptionPhoto(activity) {
                            setListener(object : EventOptionPhoto{
                                override fun onClickCamera() {
                                    openCamera()
                                }

                                override fun onClickGallery() {
                                    openGallery(numberOfPhoto)
                                }
                            })
                        }
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {

                    }
                })
                .setPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .check()
        } else {
            TedPermission.create()
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        showOptionPhoto(activity) {
                            setListener(object : EventOptionPhoto{
                                override fun onClickCamera() {
                                    openCamera()
                                }

                                override fun onClickGallery() {
                                    openGallery(numberOfPhoto)
                                }
                            })
                        }
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {

                    }
                })
                .setPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
                )
                .check()
        }
    }

    /**
     * A count above 1 uses the multi-pick request code. Any other value, including 0 or a negative
     * count, uses the single-pick code. The count is also passed as NUMBER_OF_IMAGE.
     */
    internal fun openGallery(mNumberOfPhoto : Int) {
        val intent = Intent(activity, GalleryPickerActivity::class.java)
        intent.run {
            putExtra("NUMBER_OF_IMAGE", mNumberOfPhoto)
        }
        if (mNumberOfPhoto > 1) {
            activity.startActivityForResult(intent, chooseMultiImage)
        } else {
            activity.startActivityForResult(intent, chooseSingleImage)
        }
    }

    /**
     * Reads the DATA column of the first row. It returns null only when the query yields no
     * cursor, and the finally block closes the cursor on every path.
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = activity.contentResolver.query(contentUri, proj, null, null, null)
            return if (cursor == null) {
                null
            } else {
                val column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                cursor.getString(column_index)
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    internal fun openCamera() {
        // Clearing first means a failed start cannot leave an older Uri behind for
        // handleResultOptionPhoto to report.
        fileUri = null
        val intent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
            m.invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If the folder cannot be created, failure is reported and the camera is not started.
        val photoFile = getOutputPhotoFile()
        if (photoFile == null) {
            listener?.onHandleFailed()
            return
        }
        fileUri = Uri.fromFile(photoFile)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        activity.startActivityForResult(intent, codeActionImageCapture)
    }

    /**
     * Builds a path under the public Pictures directory, in a folder named after the package. The
     * name is IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg, so two captures within the same
     * second get the same name.
     */
    private fun getOutputPhotoFile(): File? {
        val externalFilesDirectory =
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.packageName
            )
        if (!externalFilesDirectory.exists()) {
            if (!externalFilesDirectory.mkdirs()) {
                return null
            }
        }
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.SIMPLIFIED_CHINESE
        ).format(Date())
        return File(externalFilesDirectory.path + File.separator + "IMG_" + timeStamp + ".jpg")
    }

    /**
     * The Builder holds settings until build(). Each setter returns the same Builder, so calls can
     * be chained.
     */
    data class Builder(
        private val activity: Activity,
        private var numberOfPhoto: Int = 1,
        private var listener: EventHandleResult? = null
    ) {
        fun setListener(listener: EventHandleResult?): Builder {
            this.listener = listener
            return this
        }

        fun setNumberOfPhoto(numberOfPhoto: Int): Builder{
            this.numberOfPhoto = numberOfPhoto
            return this
        }

        fun build(): OptionPhoto {
            return OptionPhoto(this.activity, this.numberOfPhoto, this.listener)
        }
    }

    /**
     * Every callback has an empty default body, so a listener overrides only the results it cares
     * about.
     */
    interface EventHandleResult {
        fun onHandleDonePickSingleImage(path: String){}

        fun onHandleDonePickMultiImage(pathList: List<String>){}

        fun onHandleFailed(){}

        fun onHandleDoneCamera(path: String?){

        }
    }
}

/**
 * Entry point for callers, for example
 * getOptionPhoto(this).setNumberOfPhoto(3).setListener(l).build() starts a three-photo gallery or
 * camera choice.
 */
fun getOptionPhoto(activity: Activity): OptionPhoto.Builder {
    return OptionPhoto.Builder(activity)
}

/**
 * An empty path returns at once and never calls onSuccess. Otherwise compression runs on
 * GlobalScope's default background dispatcher, so it is not cancelled when the caller's screen
 * closes.
 */
fun compressorPhoto(context: Context, pathPhoto: String, onSuccess: (file: File?) -> Unit) {
    if (pathPhoto.isNotEmpty()) {
        GlobalScope.launch {
            val compressedImageFile = Compressor.compress(context, File(pathPhoto))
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
