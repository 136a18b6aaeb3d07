/*
 * Labeled input configured from XML attributes. Under a shared title it shows either an editable
 * text box or a row with a text view and an end icon. Hint, enabled state and value are written to
 * both the edit box and the row's text view, so either mode shows them, but the value is always
 * read back from the edit box. Attributes are applied only when the view is inflated from XML; the
 * one-argument constructor keeps the layout's defaults.
 */
package vn.bridelor.truyencuoi.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import kotlinx.android.synthetic.main.layout_text_input_view.view.*
import vn.bridelor.truyencuoi.R

class TextInputCustomView : RelativeLayout {

    private lateinit var view: View

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        view = inflate(context, R.layout.layout_text_input_view, this)
        // Bind ButterKnife view
        ButterKnife.bind(this, view)
        // attrs is null from the one-argument constructor, so none of the styling below runs.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.TextInputCustomView)

            val title = typedArray.getString(R.styleable.TextInputCustomView_input_title)
            val hint = typedArray.getString(R.styleable.TextInputCustomView_input_hint)
            // input_is_text defaults to true, so the edit box shows unless the XML turns it off.
            val isText = typedArray.getBoolean(R.styleable.TextInputCustomView_input_is_text, true)
            val inputTypeText = typedArray.getBoolean(R.styleable.TextInputCustomView_input_input_type_text, false)
            val inputTypeNumber =
                typedArray.getBoolean(R.styleable.TextInputCustomView_input_phone, false)
            val iconAction = typedArray.getDrawable(R.styleable.TextInputCustomView_input_icon_end)

            setTitle(title)
            setHint(hint)

            if (isText) {
                view.findViewById<EditText>(R.id.edtName).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden part's space in the layout.
                view.findViewById<LinearLayout>(R.id.layoutChoose).visibility = View.INVISIBLE
            } else {
                view.findViewById<EditText>(R.id.edtName).visibility = View.INVISIBLE
                view.findViewById<LinearLayout>(R.id.layoutChoose).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.imgIconEnd).setImageDrawable(
                    iconAction ?: ContextCompat.getDrawable(this.context, R.drawable.ic_down)
                )
            }
            if (inputTypeText) {
                view.findViewById<EditText>(R.id.edtName).inputType =
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            }
            // This is checked after the text type, so when both flags are set the phone type wins.
            if (inputTypeNumber) {
                view.findViewById<EditText>(R.id.edtName).inputType =
                    (InputType.TYPE_CLASS_PHONE)
            }
            // Recycle after the last read; the typed array must not be used afterwards.
            typedArray.recycle()
        }
    }

    private fun setTitle(title: String?) {
        // A null title leaves the layout's own text in place.
        title?.let { view.tvTitle.text = it }
    }

    /**
     * The hint goes to both views so it shows in whichever mode is visible.
     */
    private fun setHint(hint: String?) {
        hint?.let {
            view.edtName.hint = it
            view.tvName.hint = it
        }
    }

    fun setEnableView(isEnableView: Boolean) {
        view.edtName.isEnabled = isEnableView
        view.tvName.isEnabled = isEnableView
    }

    /**
     * Writes both views so the row shows the value and getNameValue() can still read it from the
     * edit box while that box is hidden.
     */
    fun setNameValue(value: String) {
        view.edtName.setText(value)
        view.tvName.text = value
    }

    /**
     * Reads only the edit box and trims it, so "  abc " gives "abc".
     */
    fun getNameValue(): String {
        return view.edtName.text.toString().trim()
    }

    /** The same value as getNameValue()/setNameValue(), as a property. */
    var nameValue: String
        /**
         * The JvmNames keep these accessors from compiling to getNameValue()/setNameValue(String),
         * which would clash with the functions above.
         */
        @JvmName("readNameValue") get() = getNameValue()
        @JvmName("assignNameValue") set(value) = setNameValue(value)

}
