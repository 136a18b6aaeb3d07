// Stand-in for com.yuyakaido.android.cardstackview.StackFrom (CardStackView library): which side
// the cards behind the top card peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    Top
}
