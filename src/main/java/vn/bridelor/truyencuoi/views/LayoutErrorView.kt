/*
 * A reusable error panel whose title, message, image and try-again label come from the
 * LayoutErrorView XML attributes. When the panel is built from code with no attributes, none of
 * these are read and the layout's own defaults remain. A tap on the try-again label is bound
 * through ButterKnife and passed to the listener set with setListener.
 */
package vn.bridelor.truyencuoi.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import butterknife.ButterKnife
import butterknife.OnClick
import kotlinx.android.synthetic.main.layout_error_view.view.*
import vn.bridelor.truyencuoi.R

class LayoutErrorView : LinearLayout {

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
        view = inflate(context, R.layout.layout_error_view, this)
        ButterKnife.bind(this, view)

        attrs?.let {
            // The typed array is recycled once all four values are read, and it must not be read
            // from after that.
            val typeArray = context.obtainStyledAttributes(it, R.styleable.LayoutErrorView)

            val title = typeArray.getString(R.styleable.LayoutErrorView_error_title)
            val content = typeArray.getString(R.styleable.LayoutErrorView_error_content)
            val tryAgain = typeArray.getString(R.styleable.LayoutErrorView_error_try_again)
            val image = typeArray.getDrawable(R.styleable.LayoutErrorView_error_image)

            view.tvTitle.text = title
            tvContent.text = content

            // The try-again label shows only for a non-empty string. A missing or empty attribute
            // hides it, and the panel then has no retry control.
            tryAgain?.let { text ->
                tvTryAgain.text = text
                tvTryAgain.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            } ?: run { tvTryAgain.visibility = View.GONE }

            imgPhoto.setImageDrawable(image)

            typeArray.recycle()
        }

    }

    interface EventClickView {
        fun onClickButtonTryAgain()
    }

    @OnClick(R.id.tvTryAgain)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tvTryAgain -> listener?.onClickButtonTryAgain()
        }
    }

    fun setListener(listener: EventClickView) {
        this.listener = listener
    }

}
