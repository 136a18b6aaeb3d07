/*
 * A SwipeRefreshLayout that gives up a touch gesture once the finger drifts sideways by more than
 * the system touch slop. From then until the next finger down it never intercepts, so a horizontal
 * scroll in a child keeps the events. For example, with a slop of 16 px, a press at x = 100 and a
 * move to x = 120 (a difference of 20) declines the gesture.
 */
package vn.bridelor.truyencuoi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private float prevX;
    /**
     * Set once the horizontal drift exceeds the slop, and cleared only by the next ACTION_DOWN.
     */
    private boolean declined;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = MotionEvent.obtain(event).getX();
                declined = false; // new action
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = event.getX();
                float xDiff = Math.abs(eventX - prevX);

                if (declined || xDiff > touchSlop) {
                    declined = true; // decline further events
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
