// Stand-in for com.yuyakaido.android.cardstackview.SwipeAnimationSetting (CardStackView library):
// the direction of the next CardStackView.swipe(). The stand-in swipes at once without an
// animation, so the duration and interpolator are accepted and not used.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

public class SwipeAnimationSetting {
    private final Direction direction;

    private SwipeAnimationSetting(Direction direction) {
        this.direction = direction;
    }

    Direction getDirection() {
        return direction;
    }

    public static class Builder {
        private Direction direction = Direction.Right;

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction);
        }
    }
}
