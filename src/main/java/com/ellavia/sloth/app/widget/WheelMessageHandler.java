/*
 * Maps timer-task message codes to wheel actions on the handler's thread: 1000 redraws, 2000 calls
 * startFling(1), 3000 notifies the selection; other codes are ignored.
 */
package com.ellavia.sloth.app.widget;

import android.os.Handler;
import android.os.Message;

final class WheelMessageHandler extends Handler {
    final WheelView wheel;

    WheelMessageHandler(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                wheel.invalidate();
                break;

            case 2000:
                wheel.startFling(1);
                break;

            case 3000:
                wheel.notifySelected();
                break;
        }
    }
}
