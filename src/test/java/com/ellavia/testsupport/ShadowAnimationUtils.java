/*
 * Shadows AnimationUtils so that its animation clock reads Robolectric's uptime plus the real time
 * that has passed since this class was loaded.
 */
package com.ellavia.testsupport;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's clock stands still while the main looper runs, so an animation that reposts itself
 * each frame until its time is up (ultra-ptr's pull-to-refresh scroll) would never end: the
 * animation clock also counts the real time that passes.
 */
@Implements(AnimationUtils.class)
public class ShadowAnimationUtils {
    /**
     * Read once, when the class loads; every later reading is measured from this point.
     */
    private static final long START = System.nanoTime();

    @Implementation
    protected static long currentAnimationTimeMillis() {
        // Dividing nanoseconds by 1000000 gives milliseconds, so 40000000 ns of real time adds 40
        // ms to the shadow uptime.
        return SystemClock.uptimeMillis() + (System.nanoTime() - START) / 1000000;
    }
}
