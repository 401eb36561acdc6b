/*
 * Translates JPush's two notification broadcasts into event-bus messages and copies the push's
 * extra string into each message's data field. Any other action is ignored.
 */
package com.ellavia.s4s;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellavia.s4s.entity.JPushClickMessage;
import com.ellavia.s4s.entity.JPushMessage;
import com.ellavia.sloth.common.event.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * Passes JPush's notifications to InfoManager: a received one as JPushMessage, a tapped one as
 * JPushClickMessage, each with the push's extra data.
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the action check so that both branches share it. It is null when the push
        // carried no extra.
        String data = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            JPushMessage message = new JPushMessage();
            message.data = data;
            EventBus.post(message);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JPushClickMessage message = new JPushClickMessage();
            message.data = data;
            EventBus.post(message);
        }
    }
}
