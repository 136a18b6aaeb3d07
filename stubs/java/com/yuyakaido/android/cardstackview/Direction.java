// Stand-in for com.yuyakaido.android.cardstackview.Direction (CardStackView library, not served
// by any registry): the directions a card can be swiped in.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Direction {
    Left,
    Right;

    public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
