/*
 * Timer task that eases the wheel's scrollOffset over a set distance, moving 10% of what remains
 * each run and at least 1 pixel, requesting a redraw each step and sending message 3000 once
 * within 1 pixel.
 */
package com.ellavia.sloth.app.widget;

import java.util.TimerTask;

final class ScrollTask extends TimerTask {
    final WheelView wheel;
    int initialDistance;
    int remainingDistance;
    int step;

    ScrollTask(WheelView wheel, int initialDistance) {
        this.wheel = wheel;
        this.initialDistance = initialDistance;
        remainingDistance = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }
        // E.g. 50 remaining moves 5, leaving 45, then 4; once under 10 the cast gives 0 and the
        // step becomes ±1.
        step = (int) (remainingDistance * 0.1F);
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(remainingDistance) <= 1) {
            wheel.cancelScheduled();
            wheel.handler.sendEmptyMessage(3000);

        } else {
            wheel.scrollOffset += step;
            if (!wheel.cyclic) {
                float itemHeight = wheel.itemHeight;
                float top = (-wheel.initialIndex) * itemHeight;
                float bottom = (wheel.getItemsCount() - 1 - wheel.initialIndex) * itemHeight;

                // On a non-cyclic wheel a step reaching the first or last item's bound is undone
                // and the scroll ends early, still sending the selection message.
                if (wheel.scrollOffset <= top || wheel.scrollOffset >= bottom) {
                    wheel.scrollOffset -= step;
                    wheel.cancelScheduled();
                    wheel.handler.sendEmptyMessage(3000);

                    return;
                }
            }

            wheel.handler.sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }

}
