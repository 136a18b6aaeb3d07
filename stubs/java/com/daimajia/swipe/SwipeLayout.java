// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout library, not served by any
// registry). The last child that is not a drag view is the surface; views given to addDrag lie
// under it at their edge (LayDown). A horizontal drag slides the surface and reveals the view of
// the edge it moves away from; let go past half that view's width, the row opens, otherwise it
// closes. open() and close() jump to the end state.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        LayDown
    }

    public enum DragEdge {
        Left,
        Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.LayDown;

    // > 0: surface moved right, left view shown; < 0: surface moved left, right view shown.
    private int offset;
    private DragEdge dragEdge;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    /** Makes child the view revealed from this edge; calling it again for an edge replaces it. */
    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
        requestLayout();
        apply();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Opens towards the edge dragged last (or the first edge added). */
    public void open() {
        DragEdge edge = dragEdge != null ? dragEdge : dragViews.containsKey(DragEdge.Left) ? DragEdge.Left : DragEdge.Right;
        View view = dragViews.get(edge);
        if (view != null) {
            dragEdge = edge;
            moveTo(edge == DragEdge.Left ? view.getWidth() : -view.getWidth());
        }
    }

    public void close() {
        moveTo(0);
    }

    private View surface() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!dragViews.containsValue(child)) {
                return child;
            }
        }
        return null;
    }

    private int openWidth(DragEdge edge) {
        View view = edge != null ? dragViews.get(edge) : null;
        return view != null ? view.getWidth() : 0;
    }

    private void moveTo(int newOffset) {
        int old = offset;
        if (newOffset == old) {
            return;
        }
        int full = openWidth(dragEdge);
        if (old == 0) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        } else if (Math.abs(old) == full && Math.abs(newOffset) < full) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        }
        offset = newOffset;
        apply();
        View surface = surface();
        int left = surface != null ? surface.getLeft() + offset : offset;
        int top = surface != null ? surface.getTop() : 0;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(this, left, top);
        if (offset == 0) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
        } else if (Math.abs(offset) == full) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
        }
    }

    private void apply() {
        View surface = surface();
        if (surface != null) {
            surface.setTranslationX(offset);
        }
        View left = dragViews.get(DragEdge.Left);
        if (left != null) {
            left.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        View right = dragViews.get(DragEdge.Right);
        if (right != null) {
            right.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View left = dragViews.get(DragEdge.Left);
        if (left != null) {
            left.layout(getPaddingLeft(), left.getTop(), getPaddingLeft() + left.getMeasuredWidth(), left.getBottom());
        }
        View right = dragViews.get(DragEdge.Right);
        if (right != null) {
            int end = r - l - getPaddingRight();
            right.layout(end - right.getMeasuredWidth(), right.getTop(), end, right.getBottom());
        }
        apply();
    }

    // ---- touch ----

    private boolean startDrag(float x, float y) {
        float dx = x - downX;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(y - downY)) {
            return false;
        }
        if (offset == 0) {
            DragEdge edge = dx > 0 ? DragEdge.Left : DragEdge.Right;
            if (!dragViews.containsKey(edge)) {
                return false;
            }
            dragEdge = edge;
        }
        dragging = true;
        lastX = x;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void track(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragViews.isEmpty()) {
            return false;
        }
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(event.getX(), event.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragViews.isEmpty()) {
            return super.onTouchEvent(event);
        }
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(event.getX(), event.getY())) {
                    return true;
                }
                int full = openWidth(dragEdge);
                int target = Math.round(offset + event.getX() - lastX);
                target = dragEdge == DragEdge.Left ? Math.max(0, Math.min(full, target)) : Math.min(0, Math.max(-full, target));
                lastX = event.getX();
                moveTo(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    velocityTracker.computeCurrentVelocity(1000);
                    float xvel = velocityTracker.getXVelocity();
                    float yvel = velocityTracker.getYVelocity();
                    for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, xvel, yvel);
                    if (Math.abs(offset) * 2 > openWidth(dragEdge)) {
                        open();
                    } else {
                        close();
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            default:
                return true;
        }
    }
}
