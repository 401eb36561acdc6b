/*
 * Runnable that reports the wheel's current item to its onItemSelectedListener, which must be set
 * beforehand.
 */
package com.ellavia.sloth.app.widget;

final class SelectNotifier implements Runnable {
    final WheelView wheel;

    SelectNotifier(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public final void run() {
        wheel.onItemSelectedListener.onItemSelected(wheel.getCurrentItem());
    }

}
