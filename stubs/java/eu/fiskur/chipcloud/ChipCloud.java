// Stand-in for eu.fiskur.chipcloud.ChipCloud (ChipCloud library, JitPack only): a view group that
// lays its chips out left to right in wrapping rows. Chips are built by ChipCloud.Configure; in
// SINGLE mode tapping a chip selects it and deselects the one selected before, and tapping the
// selected chip deselects it. The listener hears each deselection before the new selection.
package eu.fiskur.chipcloud;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays out chips and handles single selection much as the library's cloud does, but only SINGLE
 * mode exists in this stub.
 */
public class ChipCloud extends ViewGroup {
    public enum Mode {
        SINGLE
    }

    private int selectedColor;
    private int selectedFontColor;
    private int deselectedColor;
    private int deselectedFontColor;
    private int selectTransitionMS;
    private int deselectTransitionMS;
    private ChipListener chipListener;
    private int selectedIndex = -1;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private void addChips(String[] labels) {
        selectedIndex = -1;
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView chip = new TextView(getContext());
            chip.setText(labels[i]);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(16));
            background.setColor(deselectedColor);
            chip.setBackground(background);
            chip.setTextColor(deselectedFontColor);
            chip.setOnClickListener(v -> onChipClicked(index));
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onChipClicked(int index) {
        if (index == selectedIndex) {
            selectedIndex = -1;
            paint(index, false);
            if (chipListener != null) chipListener.chipDeselected(index);
            return;
        }
        int previous = selectedIndex;
        selectedIndex = index;
        if (previous >= 0) {
            paint(previous, false);
            if (chipListener != null) chipListener.chipDeselected(previous);
        }
        paint(index, true);
        if (chipListener != null) chipListener.chipSelected(index);
    }

    // Fades the chip's background to its new colour over the transition time; the text colour
    // changes at once.
    private void paint(int index, boolean selected) {
        TextView chip = (TextView) getChildAt(index);
        if (chip == null) {
            return;
        }
        final GradientDrawable background = (GradientDrawable) chip.getBackground();
        int from = selected ? deselectedColor : selectedColor;
        int to = selected ? selectedColor : deselectedColor;
        chip.setTextColor(selected ? selectedFontColor : deselectedFontColor);
        int duration = selected ? selectTransitionMS : deselectTransitionMS;
        if (duration <= 0) {
            background.setColor(to);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofArgb(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> background.setColor((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            usedWidth = Math.max(usedWidth, x);
            x += gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /** Builder that fills a ChipCloud with one chip per label. */
    public static class Configure {
        private ChipCloud chipCloud;
        private int selectedColor = 0xFF0094FF;
        private int selectedFontColor = 0xFFFFFFFF;
        private int deselectedColor = 0xFFE0E0E0;
        private int deselectedFontColor = 0xFF333333;
        private int selectTransitionMS = 0;
        private int deselectTransitionMS = 0;
        private Mode mode = Mode.SINGLE;
        private String[] labels = new String[0];
        private ChipListener chipListener;

        public Configure() {
        }

        public Configure chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        public Configure selectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Configure selectedFontColor(int selectedFontColor) {
            this.selectedFontColor = selectedFontColor;
            return this;
        }

        public Configure deselectedColor(int deselectedColor) {
            this.deselectedColor = deselectedColor;
            return this;
        }

        public Configure deselectedFontColor(int deselectedFontColor) {
            this.deselectedFontColor = deselectedFontColor;
            return this;
        }

        public Configure selectTransitionMS(int selectTransitionMS) {
            this.selectTransitionMS = selectTransitionMS;
            return this;
        }

        public Configure deselectTransitionMS(int deselectTransitionMS) {
            this.deselectTransitionMS = deselectTransitionMS;
            return this;
        }

        public Configure mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Configure labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public Configure chipListener(ChipListener chipListener) {
            this.chipListener = chipListener;
            return this;
        }

        /** Appends the chips to the cloud (callers clear it first when rebuilding). */
        public void build() {
            chipCloud.selectedColor = selectedColor;
            chipCloud.selectedFontColor = selectedFontColor;
            chipCloud.deselectedColor = deselectedColor;
            chipCloud.deselectedFontColor = deselectedFontColor;
            chipCloud.selectTransitionMS = selectTransitionMS;
            chipCloud.deselectTransitionMS = deselectTransitionMS;
            chipCloud.chipListener = chipListener;
            // This stub never hands the builder's mode to the cloud, so the cloud always acts as
            // SINGLE, whereas the library applies the mode it is given.
            chipCloud.addChips(labels);
        }
    }
}
