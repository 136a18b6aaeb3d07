// Stand-in for com.appyvet.materialrangebar.RangeBar (MaterialRangeBar library, not served by any
// registry): a bar of values from android:min to android:max in steps of android:stepSize
// (defaults 0, 100, 1). It has two pins (a range) unless android:singleLine="true" is set or
// setSeekPinByValue is called, which leave one pin, read back as the right pin (the left pin then
// stays at the minimum). Dragging moves the pin nearest the finger; the pin values are drawn above
// the pins.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class RangeBar extends View {
    private static final int COLOR_ACTIVE = 0xFF0094FF;
    private static final int COLOR_TRACK = 0xFFD0D0D0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tickStart = 0f;
    private float tickEnd = 100f;
    private float tickInterval = 1f;
    private boolean range = true;
    private float leftValue;
    private float rightValue;
    private boolean draggingLeft;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            int[] wanted = {android.R.attr.min, android.R.attr.max, android.R.attr.stepSize, android.R.attr.singleLine};
            int[] sorted = wanted.clone();
            Arrays.sort(sorted);
            TypedArray a = context.obtainStyledAttributes(attrs, sorted);
            tickStart = a.getFloat(Arrays.binarySearch(sorted, android.R.attr.min), tickStart);
            tickEnd = a.getFloat(Arrays.binarySearch(sorted, android.R.attr.max), tickEnd);
            tickInterval = a.getFloat(Arrays.binarySearch(sorted, android.R.attr.stepSize), tickInterval);
            range = !a.getBoolean(Arrays.binarySearch(sorted, android.R.attr.singleLine), false);
            a.recycle();
        }
        leftValue = tickStart;
        rightValue = tickEnd;
    }

    /** Puts the two pins at these values; throws if they are outside the bar or reversed. */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        check(leftPinValue);
        check(rightPinValue);
        if (leftPinValue > rightPinValue) {
            throw new IllegalArgumentException("Left pin " + leftPinValue + " is past right pin " + rightPinValue);
        }
        range = true;
        leftValue = snap(leftPinValue);
        rightValue = snap(rightPinValue);
        invalidate();
    }

    /** Makes this a one-pin bar with its pin at this value; throws if it is outside the bar. */
    public void setSeekPinByValue(float value) {
        check(value);
        range = false;
        leftValue = tickStart;
        rightValue = snap(value);
        invalidate();
    }

    public String getLeftPinValue() {
        return format(range ? leftValue : tickStart);
    }

    public String getRightPinValue() {
        return format(rightValue);
    }

    private void check(float value) {
        if (value < tickStart || value > tickEnd) {
            throw new IllegalArgumentException("Pin value " + format(value) + " is outside the bar ("
                    + format(tickStart) + " to " + format(tickEnd) + ")");
        }
    }

    private float snap(float value) {
        if (tickInterval <= 0) {
            return value;
        }
        float snapped = tickStart + Math.round((value - tickStart) / tickInterval) * tickInterval;
        return Math.max(tickStart, Math.min(tickEnd, snapped));
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- drawing ----

    private float trackLeft() {
        return getPaddingLeft() + dp(16);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(16);
    }

    private float xOf(float value) {
        float span = tickEnd - tickStart;
        float fraction = span <= 0 ? 0 : (value - tickStart) / span;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        return snap(tickStart + Math.max(0f, Math.min(1f, fraction)) * (tickEnd - tickStart));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(dp(64)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.65f;
        paint.setStrokeWidth(dp(3));
        paint.setColor(COLOR_TRACK);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        float start = range ? xOf(leftValue) : trackLeft();
        float end = xOf(rightValue);
        paint.setColor(COLOR_ACTIVE);
        canvas.drawLine(start, y, end, y, paint);
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        if (range) {
            drawPin(canvas, start, y, leftValue);
        }
        drawPin(canvas, end, y, rightValue);
    }

    private void drawPin(Canvas canvas, float x, float y, float value) {
        paint.setColor(COLOR_ACTIVE);
        canvas.drawCircle(x, y, dp(8), paint);
        canvas.drawText(format(value), x, y - dp(16), paint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = range && Math.abs(event.getX() - xOf(leftValue)) < Math.abs(event.getX() - xOf(rightValue));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (draggingLeft) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = range ? Math.max(value, leftValue) : value;
        }
        invalidate();
    }
}
