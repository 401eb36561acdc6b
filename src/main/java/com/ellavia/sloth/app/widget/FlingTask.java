/*
 * Timer task that decays a fling velocity on each run, moving the wheel's scrollOffset and posting
 * redraw message 1000, until the speed is 20 or less, when it cancels the schedule and sends
 * message 2000.
 */
package com.ellavia.sloth.app.widget;

import java.util.TimerTask;

final class FlingTask extends TimerTask {
    final WheelView wheel;
    final float velocity;
    float currentVelocity;

    FlingTask(WheelView wheelView, float velocity) {
        this.wheel = wheelView;
        this.velocity = velocity;
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run, when the fling velocity is clamped to ±2000.
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocity) > 2000) {
                if (velocity > 0.0F) {
                    currentVelocity = 2000.0F;
                } else {
                    currentVelocity = -2000.0F;
                }
            } else {
                currentVelocity = velocity;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20.0F) {
            wheel.cancelScheduled();
            wheel.handler.sendEmptyMessage(2000);

        } else {
            // Each run moves velocity/100 pixels, e.g. 2000 gives 20; the speed then drops by 20,
            // so a capped fling moves for 99 runs.
            int offset = (int) (currentVelocity * 10.0F / 1000.0F);
            wheel.scrollOffset -= offset;
            if (!wheel.cyclic) {
                float itemsHeight = wheel.itemHeight;
                float top = (-wheel.initialIndex) * itemsHeight;
                float bottom = (wheel.getItemsCount() - 1 - wheel.initialIndex) * itemsHeight;
                // On a non-cyclic wheel the bounds are the first and last items relative to
                // initialIndex; within 0.3 item of an edge the bound becomes the offset before
                // this run. Hitting a bound sets the speed to ±40, which decays to ±20 and ends
                // the fling on the next run.
                if (wheel.scrollOffset - itemsHeight * 0.3 < top) {
                    top = wheel.scrollOffset + offset;
                } else if (wheel.scrollOffset + itemsHeight * 0.3 > bottom) {
                    bottom = wheel.scrollOffset + offset;
                }
                if (wheel.scrollOffset <= top) {
                    currentVelocity = 40.0F;
                    wheel.scrollOffset = (int) top;
                } else if (wheel.scrollOffset >= bottom) {
                    wheel.scrollOffset = (int) bottom;
                    currentVelocity = -40.0F;
                }
            }

            if (currentVelocity < 0.0F) {
                currentVelocity += 20.0F;
            } else {
                currentVelocity -= 20.0F;
            }

            wheel.handler.sendEmptyMessage(1000);

        }
    }

}
