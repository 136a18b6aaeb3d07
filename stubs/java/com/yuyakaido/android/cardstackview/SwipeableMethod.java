// Stand-in for com.yuyakaido.android.cardstackview.SwipeableMethod (CardStackView library): how
// cards may be swiped; AutomaticAndManual allows both CardStackView.swipe() and dragging.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual
}
