/*
 * A ViewPager that sizes its height to its tallest child, applies its page transformer from its
 * own scroll callback, and forces a fixed page-scroll duration. init uses reflection to swap
 * ViewPager's private scroller for a FixedSpeedScroller, whose startScroll always uses its stored
 * duration. onMeasure measures each child unspecified, then pins the pager's height, and
 * measureHeight settles the final value. setPageTransformer only stores the transformer, so
 * fixedPageScrolled, run after every onPageScrolled, is where pages get their positions.
 */
package vn.bridelor.truyencuoi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixedTransformerViewPager extends ViewPager {

    /**
     * Stays null if the reflective lookup in init fails before the scroller is created.
     */
    private FixedSpeedScroller mScroller = null;

    public FixedTransformerViewPager(Context context) {
        super(context);
        init();
    }


    public FixedTransformerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    // Replaces ViewPager's private scroller so the scroll duration can be set
    private void init() {
        // Any exception from the lookup or the assignment is ignored, and the pager then keeps its
        // own scroller.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            mScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: children 120, 300 and 200 px tall give a maxHeight of 300, passed on as EXACTLY
        // 300. With no children, or with all heights zero, the parent's spec is kept.
        int maxHeight = 0;
        int height = 0;
        View lastChild = null;


        for(int h = 0; h < this.getChildCount(); ++h) {
            lastChild =  this.getChildAt(h);
            // UNSPECIFIED lets each child report its natural height.
            lastChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = lastChild.getMeasuredHeight();
            if(height > maxHeight) {
                maxHeight = height;
            }
        }

        if(maxHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height chosen by super with measureHeight's result, which for an EXACTLY
        // spec is that spec's size.
        this.setMeasuredDimension(this.getMeasuredWidth(), this.measureHeight(heightMeasureSpec, lastChild));
    }

    /**
     * With EXACTLY, returns the spec size. Otherwise returns the given view's measured height,
     * capped by the spec size under AT_MOST, or 0 when the view is null.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if(view != null) {
                result = view.getMeasuredHeight();
            }

            if(specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        fixedPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    protected void fixedPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        if(this.pageTransformer != null) {
            int scrollX = this.getScrollX();
            int childCount = this.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams)child.getLayoutParams();
                if(!lp.isDecor) {
                    // Gives the page's position relative to the current scroll, in page widths.
                    // Width 1000, padding 0, left 1000 and scrollX 500 give 0.5.
                    float transformPos = (float)(child.getLeft() - this.getPaddingLeft() - scrollX) / (float)width;
                    this.pageTransformer.transformPage(child, transformPos);
                }
            }
        }

    }

    public void setScrollDuration(int duration) {
        this.mScroller.setScrollDuration(duration);
    }


    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // The transformer is kept here instead of being passed to super. reverseDrawingOrder is
        // therefore ignored, and only fixedPageScrolled calls the transformer.
        this.pageTransformer = transformer;
    }

    private PageTransformer pageTransformer;

    class FixedSpeedScroller extends Scroller {
        private int mDuration = 500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is dropped in favour of mDuration, which is in milliseconds as
            // Scroller expects and is 500 unless changed.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setScrollDuration(int time) {
            this.mDuration = time;
        }
    }

}
