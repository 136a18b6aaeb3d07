/*
 * Shows one photo slot that holds either a local file, set once compressorPhoto returns a file, or
 * a remote image loaded by URL together with a server photo id. After either setter, path and
 * isUrlPhoto tell the owner which kind the slot holds, and the remove control becomes visible.
 * Taps on the slot or its remove icon are bound through ButterKnife and sent to one
 * EventOnClickView along with idView, so a parent can tell several slots apart.
 */
package vn.bridelor.truyencuoi.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import butterknife.ButterKnife
import butterknife.OnClick
import kotlinx.android.synthetic.main.view_file_custom.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.compressorPhoto

class FileViewCustom : LinearLayout {

    private lateinit var view: View
    /**
     * Holds the compressed file's absolute path when isUrlPhoto is false, but the photo id as
     * text, for example "42", when isUrlPhoto is true.
     */
    var path: String? = null
    var isUrlPhoto: Boolean = false
    var idPhotoEdit: Int = 0
    var idView: Int = 0

    private var listener: EventOnClickView? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        view = inflate(context, R.layout.view_file_custom, this)
        ButterKnife.bind(this, view)
    }

    fun setPhoto(path: String?, listener: EventSetFile) {
        // The fields and views change, and onSuccess fires, only when the callback gets a non-null
        // file; on null nothing changes and neither listener method is called.
        compressorPhoto(context, path.checkNull()) {
            it?.let {
                this.path = it.absolutePath.checkNull()
                this.isUrlPhoto = false
                imgBlock.visibility = View.GONE
                imgPhoto.setImageURI(Uri.fromFile(it))
                rlRemove.visibility = View.VISIBLE
                listener.onSuccess()
            }
        }
    }

    fun setPhoto(url: String, idPhoto: Int) {
        ImageLoader.load(url, imgPhoto)
        this.isUrlPhoto = true
        this.path = idPhoto.toString()
        imgBlock.visibility = View.VISIBLE
        rlRemove.visibility = View.VISIBLE
    }

    @OnClick(R.id.rlPhoto, R.id.imgRemove)
    fun onClickPhoto(view: View) {
        when (view.id) {
            R.id.rlPhoto -> listener?.onClickView(this.idView)
            R.id.imgRemove -> {
                listener?.onClickRemove(this.idView)
            }
        }
    }

    fun setEventClickView(listener: EventOnClickView?) {
        this.listener = listener
    }

    /** The click listener, as a property; setting it works as setEventClickView. */
    var eventClickView: EventOnClickView?
        get() = listener
        /**
         * The JVM name avoids a clash with setEventClickView, whose JVM signature this property
         * setter would otherwise share.
         */
        @JvmName("assignEventClickView") set(value) = setEventClickView(value)

    interface EventOnClickView {
        fun onClickView(idView: Int)
        fun onClickRemove(idView: Int)
    }

    interface EventSetFile {
        fun onSuccess()
        fun onError()
    }

    fun setListener(listener: EventOnClickView) {
        this.listener = listener
    }

}
