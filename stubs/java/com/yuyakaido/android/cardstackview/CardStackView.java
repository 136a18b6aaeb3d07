// Stand-in for com.yuyakaido.android.cardstackview.CardStackView (CardStackView library, not
// served by any registry): a RecyclerView meant for a CardStackLayoutManager.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Swipes the top card away in the direction of the manager's SwipeAnimationSetting. */
    public void swipe() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) manager).swipeTopCard();
        }
    }
}
