/*
 * Passes each fling's vertical velocity to the wheel's startSmoothScroll and returns true to
 * consume the fling.
 */
package com.ellavia.sloth.app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    FlingGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        wheel.startSmoothScroll(velocityY);
        return true;
    }

}
