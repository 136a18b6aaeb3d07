// Stand-in for com.yuyakaido.android.cardstackview.CardStackLayoutManager (CardStackView library,
// not served by any registry). It shows the cards from topPosition on as a stack: the top card in
// front, up to visibleCount - 1 cards behind it, each smaller by scaleInterval and raised by
// translationInterval dp. Dragging the top card moves and tilts it; let go past swipeThreshold
// (a fraction of the width) in an allowed direction, it is swiped, otherwise it goes back.
// CardStackView.swipe() swipes it in the direction of the SwipeAnimationSetting. A swipe moves
// topPosition on by one before onCardSwiped is called. The overlay interpolator is accepted and
// not used (there are no overlays).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Keeps the stack and drag state much as the library's manager does, but in this stub a swipe
 * finishes at once with no animation of the card leaving the screen. The stub also has no rewind,
 * so onCardRewound is never called, whereas the library can bring the last swiped card back.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;

    private StackFrom stackFrom = StackFrom.Top;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    private int topPosition = 0;
    private float dragX;
    private float dragY;
    private int appearedPosition = RecyclerView.NO_POSITION;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        // In this stub a count below 1 becomes 1, while the library throws
        // IllegalArgumentException for it.
        this.visibleCount = Math.max(1, visibleCount);
        requestLayout();
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
        requestLayout();
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /**
     * This stub ignores the interpolator because it draws no overlays, whereas the library uses it
     * to fade a card's overlay in as the card is dragged.
     */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    // ---- swiping ----

    void swipeTopCard() {
        Direction direction = swipeAnimationSetting.getDirection();
        if (swipeableMethod == SwipeableMethod.AutomaticAndManual && topPosition < getItemCount()
                && directions.contains(direction)) {
            // Here the swipe completes at once, so onCardSwiped fires before any frame is drawn,
            // whereas the library first animates the card away over the setting's duration.
            completeSwipe(direction);
        }
    }

    private void completeSwipe(Direction direction) {
        int swiped = topPosition;
        View card = findViewByPosition(swiped);
        topPosition++;
        dragX = 0;
        dragY = 0;
        if (card != null) {
            // Hidden so it doesn't show again while the RecyclerView takes it off the screen.
            card.setVisibility(View.INVISIBLE);
            listener.onCardDisappeared(card, swiped);
        }
        requestLayout();
        listener.onCardSwiped(direction);
    }

    private void settle() {
        int width = Math.max(1, getWidth());
        Direction direction = dragX < 0 ? Direction.Left : Direction.Right;
        if (Math.abs(dragX) / width >= swipeThreshold && directions.contains(direction)) {
            completeSwipe(direction);
        } else {
            dragX = 0;
            dragY = 0;
            View card = findViewByPosition(topPosition);
            if (card != null) {
                placeCard(card, 0);
            }
            listener.onCardCanceled();
        }
    }

    private void onDragged() {
        View card = findViewByPosition(topPosition);
        if (card != null) {
            placeCard(card, 0);
        }
        Direction direction = dragX < 0 ? Direction.Left : Direction.Right;
        float ratio = Math.min(1f, Math.max(Math.abs(dragX) / Math.max(1, getWidth()), Math.abs(dragY) / Math.max(1, getHeight())));
        listener.onCardDragging(direction, ratio);
    }

    // ---- RecyclerView.LayoutManager ----

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragX -= dx;
        onDragged();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragY -= dy;
        onDragged();
        return dy;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && (dragX != 0 || dragY != 0)) {
            settle();
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        // The whole list changed: an emptied list starts again from its first card.
        topPosition = getItemCount() == 0 ? 0 : Math.min(topPosition, getItemCount());
        appearedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        if (positionStart < topPosition) {
            topPosition -= Math.min(itemCount, topPosition - positionStart);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        topPosition = Math.min(topPosition, count);
        int last = Math.min(count, topPosition + visibleCount);
        // Back cards first, so the top card is drawn over them.
        for (int position = last - 1; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card.getLayoutParams();
            int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(),
                    getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin, params.width, false);
            int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(),
                    getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin, params.height, false);
            card.measure(widthSpec, heightSpec);
            int left = getPaddingLeft() + params.leftMargin;
            int top = getPaddingTop() + params.topMargin;
            layoutDecorated(card, left, top, left + card.getMeasuredWidth(), top + card.getMeasuredHeight());
            card.setVisibility(View.VISIBLE);
            placeCard(card, position - topPosition);
        }
        if (topPosition < count && appearedPosition != topPosition) {
            View top = findViewByPosition(topPosition);
            if (top != null) {
                appearedPosition = topPosition;
                listener.onCardAppeared(top, topPosition);
            }
        }
    }

    // depth 0 is the top card, which follows the drag; deeper cards shrink and rise.
    private void placeCard(View card, int depth) {
        if (depth == 0) {
            card.setTranslationX(dragX);
            card.setTranslationY(dragY);
            card.setScaleX(1f);
            card.setScaleY(1f);
            card.setRotation(maxDegree * Math.max(-1f, Math.min(1f, dragX / Math.max(1, getWidth()))));
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        float scale = 1f - depth * (1f - scaleInterval);
        card.setRotation(0f);
        card.setTranslationX(0f);
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationY(stackFrom == StackFrom.Top ? -depth * translationInterval * density : 0f);
    }
}
