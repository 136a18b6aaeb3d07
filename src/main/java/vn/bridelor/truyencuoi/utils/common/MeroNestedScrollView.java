/*
 * A NestedScrollView that stops intercepting a drag once the drag's accumulated horizontal travel
 * exceeds its vertical travel, so children that scroll sideways keep the gesture. ACTION_DOWN
 * resets the totals and each ACTION_MOVE adds to them. Every other case falls through to
 * NestedScrollView's default interception.
 */
package vn.bridelor.truyencuoi.utils.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MeroNestedScrollView extends NestedScrollView {

    /**
     * Holds the totals since the last ACTION_DOWN and the previous pointer position, kept between
     * calls.
     */
    private float xDistance, yDistance, lastX, lastY;

    public MeroNestedScrollView(Context context) {
        super(context);
    }

    public MeroNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeroNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float dX = Math.abs(x - lastX);
                final float dY = Math.abs(y - lastY);
                // Example: moves of (5,2) then (1,4) give totals of 6 and 6. A tie is not
                // horizontal, so super decides.
                xDistance += dX;
                yDistance += dY;
                lastX = x;
                lastY = y;
                // Mostly horizontal drag: leave it to the children
                if (xDistance > yDistance)
                    return false;
                break;
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                computeScroll();

        }

        return super.onInterceptTouchEvent(ev);
    }
}
