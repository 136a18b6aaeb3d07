/*
 * Custom toolbar view that inflates a fixed layout into itself, styles its title, background and
 * three icon buttons from XML attributes, and forwards taps on those icons to an EventClickView
 * listener. Every constructor runs initView, which inflates layout_toolbar, binds the click
 * handler through ButterKnife and, only when attributes are given, reads and applies them. The
 * public setters and the title property work on the inflated children, so they rely on initView
 * having run first, which each constructor guarantees.
 */
package vn.bridelor.truyencuoi.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import butterknife.ButterKnife
import butterknife.OnClick

import vn.bridelor.truyencuoi.R

class ToolbarCustomView : RelativeLayout {
    /**
     * Result of inflate with this view as the attached parent, so it is this view itself, and all
     * child lookups go through it.
     */
    private lateinit var view: View
    /**
     * Renames the generated Java setter so it does not clash with setListener below, which has the
     * same JVM signature.
     */
    @set:JvmName("assignListener")
    var listener: EventClickView? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context, attrs: AttributeSet?) {
        view = inflate(context, R.layout.layout_toolbar, this)
        // Binding must come after inflation so the ids named in @OnClick already exist in the
        // hierarchy.
        ButterKnife.bind(this, view)
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.ToolbarCustomView)
            val title = arr.getString(R.styleable.ToolbarCustomView_title)
            val isAllCapsTitle = arr.getBoolean(R.styleable.ToolbarCustomView_is_all_caps, false)
            val iconLeft = arr.getDrawable(R.styleable.ToolbarCustomView_icon_left_h)
            val iconRight = arr.getDrawable(R.styleable.ToolbarCustomView_icon_right_h)
            val iconEnd = arr.getDrawable(R.styleable.ToolbarCustomView_iconEnd)
            val titleColor = arr.getColor(
                R.styleable.ToolbarCustomView_titleColor,
                ContextCompat.getColor(context, R.color.colorWhite)
            )
            val bgColor = arr.getColor(
                R.styleable.ToolbarCustomView_backGroundColor,
                ContextCompat.getColor(context, R.color.colorMain)
            )
            // Read as an enum ordinal: 0 selects CENTER and 1 selects START, while any other value
            // makes the values() index lookup below throw.
            val titleGravity = arr.getInt(R.styleable.ToolbarCustomView_title_gravity, 0)

            // Matching on the constant's name picks the same branch as matching the constant
            // itself.
            when (TitleGravity.values()[titleGravity].name) {
                TitleGravity.CENTER.name -> {
                    view.findViewById<TextView>(R.id.tvTitle).gravity = Gravity.CENTER
                }
                TitleGravity.START.name -> {
                    view.findViewById<TextView>(R.id.tvTitle).gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }

            findViewById<LinearLayout>(R.id.layoutMain).setBackgroundColor(bgColor)
            setTitle(title)
            setTitleColor(titleColor)
            isAllCapsTitle(isAllCapsTitle)
            // The left and end icons change only when a drawable is given, whereas the right icon
            // is hidden when none is set.
            setIconLeft(iconLeft)
            setIconRight(iconRight)
            setIconEnd(iconEnd)
            // The TypedArray is released only after every attribute has been read and applied.
            arr.recycle()
        }
    }

    @OnClick(
        R.id.imgLeft,
        R.id.imgRight,
        R.id.imgEnd
    )
    /**
     * Picks the listener callback by the tapped view's id; with no listener set, the tap is
     * ignored.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.imgRight -> {
                listener?.onClickIconRight()
            }
            R.id.imgLeft -> {
                listener?.onClickIconLeft()
            }
            R.id.imgEnd -> {
                listener?.onClickIconEnd()
            }
        }
    }


    fun setBgColor(@ColorInt color: Int) {
        findViewById<LinearLayout>(R.id.layoutMain).setBackgroundColor(color)
    }

    fun setTitle(title: String?) {
        // A null title leaves the current text in place instead of clearing it.
        if (title !== null) view.findViewById<TextView>(R.id.tvTitle).text = title
    }

    /** The shown title; setting it works as setTitle, so null keeps the current text. */
    var title: String?
        @JvmName("readTitle") get() = view.findViewById<TextView>(R.id.tvTitle)?.text?.toString()
        @JvmName("assignTitle") set(value) = setTitle(value)

    private fun isAllCapsTitle(isAllCaps: Boolean) {
        view.findViewById<TextView>(R.id.tvTitle).isAllCaps = isAllCaps
    }

    private fun setTitleColor(color: Int) {
        view.findViewById<TextView>(R.id.tvTitle).setTextColor(color)
    }

    private fun setIconLeft(icon: Drawable?) {
        if (icon !== null) {
            view.findViewById<ImageView>(R.id.imgLeft).setImageDrawable(icon)
            view.findViewById<ImageView>(R.id.imgLeft).visibility = View.VISIBLE
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun setLeftIconVisible(status: Int) {
        view.findViewById<ImageView>(R.id.imgLeft).visibility = status
    }

    fun setEndIconVisible(status: Int) {
        view.findViewById<ImageView>(R.id.imgEnd).visibility = status
    }

    private fun setIconRight(icon: Drawable?) {
        if (icon != null) {
            view.findViewById<ImageView>(R.id.imgRight).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.imgRight).setImageDrawable(icon)
        } else {
            // With no drawable, the right icon takes no space in the layout.
            view.findViewById<ImageView>(R.id.imgRight).visibility = View.GONE
        }
    }

    private fun setIconEnd(icon: Drawable?) {
        if (icon !== null) {
            view.findViewById<ImageView>(R.id.imgEnd).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.imgEnd).setImageDrawable(icon)
        }
    }

    private enum class TitleGravity { CENTER, START }

    /**
     * Only onClickIconLeft must be implemented; right and end taps do nothing by default.
     */
    interface EventClickView {
        fun onClickIconLeft()
        fun onClickIconRight() {}
        fun onClickIconEnd() {}
    }

    fun setListener(listener: EventClickView) {
        this.listener = listener
    }
}
