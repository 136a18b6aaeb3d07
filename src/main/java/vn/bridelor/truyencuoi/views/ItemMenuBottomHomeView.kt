/*
 * A bottom-menu tab item with an icon, a title and a counter badge. The owner sets the checked and
 * unchecked drawables first. setTabChecked then shows the checked look and switches the ViewPager2
 * page, and refreshIcon restores the unchecked look, so the owner calls refreshIcon on the other
 * tabs. setNumberCounter formats the badge text, hides the badge, or pops it in.
 */
package vn.bridelor.truyencuoi.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import butterknife.ButterKnife
import kotlinx.android.synthetic.main.item_menu_bottom_home_view.view.*
import vn.bridelor.truyencuoi.R

class ItemMenuBottomHomeView : LinearLayout {

    private lateinit var view: View

    private var iconChecked: Drawable? = null
    private var iconUnChecked: Drawable? = null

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
        view = inflate(context, R.layout.item_menu_bottom_home_view, this)
        ButterKnife.bind(this, view)
    }


    //Number counter
    fun setNumberCounter(counter: Int) {
        // Above 99 shows "99+", exactly 0 hides the badge with empty text, and anything else,
        // negatives included, shows the number as is, so 7 gives "7" and -3 gives "-3".
        val text = when {
            counter > 99 -> {
                this.tvCounter.visibility = View.VISIBLE
                "99+"
            }
            counter == 0 -> {
                this.tvCounter.visibility = View.GONE
                ""
            }
            else -> {
                this.tvCounter.visibility = View.VISIBLE
                counter.toString()
            }
        }
        tvCounter.text = text
        // Scale is reset to full size first, so a hidden badge is never left shrunk. Only visible
        // text then restarts the pop, from 20% to full size over 250 ms with a bounce.
        tvCounter.scaleX = 1f
        tvCounter.scaleY = 1f
        if (text.isNotEmpty()) {
            tvCounter.clearAnimation()
            tvCounter.scaleX = 0.2f
            tvCounter.scaleY = 0.2f
            tvCounter.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(250)
                .setInterpolator(BounceInterpolator())
                .start()
        }
    }

    fun refreshIcon() {
        // Unlike setTabChecked, this sets the drawable even when it is null, which clears the
        // image.
        imgTab.setImageDrawable(iconUnChecked)
        tvTitleTab.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
    }

    fun setTitleTab(title: String) {
        this.tvTitleTab.text = title
    }

    fun setTabChecked(viewPagerParent: ViewPager2, indexViewPager: Int) {
        if (iconChecked != null) {
            imgTab.setImageDrawable(iconChecked)
        }
        tvTitleTab.setTextColor(ContextCompat.getColor(context, R.color.colorMain))

        if (viewPagerParent.adapter != null) {
            // The page switches only when the index fits the adapter. With 3 items, index 2 passes
            // because 3 >= 3, and index 3 is skipped. Passing false means there is no smooth
            // scroll.
            if (viewPagerParent.adapter!!.itemCount >= indexViewPager + 1) {
                viewPagerParent.setCurrentItem(indexViewPager, false)
            }
        }
    }

    fun setDataIconChecked(iconChecked: Drawable) {
        this.iconChecked = iconChecked
    }

    fun setDataIconUnChecked(iconUnChecked: Drawable) {
        this.iconUnChecked = iconUnChecked
    }

}
