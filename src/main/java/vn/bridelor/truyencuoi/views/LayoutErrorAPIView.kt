/*
 * A status overlay that wraps a loading indicator and two LayoutErrorView panels, one for a lost
 * connection and one for a general error. Each setType method sets the visibility of every part,
 * so only one state shows. The exception is setTypeSuccess, which hides only the outer container
 * and leaves the inner visibility as it was until the next setType call. Try-again taps from both
 * panels go to one EventClickView.
 */
package vn.bridelor.truyencuoi.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import butterknife.ButterKnife
import kotlinx.android.synthetic.main.layout_error_api.view.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.utils.dpFromPx

class LayoutErrorAPIView : LinearLayout {

    private lateinit var view: View
    private var listener: EventClickView? = null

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
        view = inflate(context, R.layout.layout_error_api, this)
        ButterKnife.bind(this, view)

        // Both panels read the listener field at click time, so setListener takes effect whenever
        // it is called; with no listener set, the tap is ignored.
        layoutErrorInternet.setListener(object : LayoutErrorView.EventClickView {
            override fun onClickButtonTryAgain() {
                listener?.onClickTryAgain()
            }
        })
        layoutTryAgain.setListener(object : LayoutErrorView.EventClickView {
            override fun onClickButtonTryAgain() {
                listener?.onClickTryAgain()
            }
        })
    }

    fun setTypeLoading() {
        rlLoading.visibility = View.VISIBLE
        layoutMain.visibility = View.VISIBLE
        layoutTryAgain.visibility = View.GONE
        layoutErrorInternet.visibility = View.GONE
    }

    fun setTypeErrorInternet() {
        rlLoading.visibility = View.GONE
        layoutErrorInternet.visibility = View.VISIBLE
        layoutMain.visibility = View.VISIBLE
        layoutTryAgain.visibility = View.GONE
    }

    fun setTypeError() {
        rlLoading.visibility = View.GONE
        layoutErrorInternet.visibility = View.GONE
        layoutMain.visibility = View.VISIBLE
        layoutTryAgain.visibility = View.VISIBLE
    }

    fun setTypeSuccess() {
        layoutMain.visibility = View.GONE
    }

    fun setMarginLayoutError(dpMargin: Int) {
        // Only the top margin is set, from dpFromPx applied to dpMargin and cut to an Int; the
        // left, right and bottom margins are reset to zero.
        val lp = layoutMain.layoutParams as MarginLayoutParams
        lp.setMargins(0, dpFromPx(context, dpMargin).toInt(), 0, 0)
    }

    interface EventClickView {
        fun onClickTryAgain()
    }

    fun setListener(listener: EventClickView) {
        this.listener = listener
    }

}
