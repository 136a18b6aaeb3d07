// Stand-in for com.yuyakaido.android.cardstackview.Duration (CardStackView library): named
// animation lengths in milliseconds.
package com.yuyakaido.android.cardstackview;

public enum Duration {
    Normal(200);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
