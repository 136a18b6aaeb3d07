/*
 * Keeps a horizontal RecyclerView from taking over drags that a GestureDetector judges to be
 * mostly vertical. onInterceptTouchEvent feeds every event to the detector. When the detector's
 * scroll callback reports a vertical move, interception is refused; otherwise RecyclerView's own
 * logic decides.
 */
package vn.bridelor.truyencuoi.utils.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MeroHorizontalRecyclerView extends RecyclerView{

    private GestureDetector mGestureDetector;

    public MeroHorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    public MeroHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeroHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Built in each constructor, so mGestureDetector is set before any touch event reaches
        // onInterceptTouchEvent.
        mGestureDetector = new GestureDetector(getContext(), new VerticalScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (mGestureDetector.onTouchEvent(ev))
        {
            // The gesture is a vertical scroll: do not intercept it here.
            return false;
        }

        // Else do default handling
        return super.onInterceptTouchEvent(ev);
    }

    public class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Distances are measured since the previous callback. distanceX 3 and distanceY 8
            // counts as vertical, and equal magnitudes count as horizontal.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }

    }
}
