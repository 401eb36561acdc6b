/*
 * Turns pushed messages into app events or navigation. Calling init once builds the single
 * instance, whose constructor subscribes two listeners on the EventBus. The message listener acts
 * only while HomeActivity is the top activity: it parses the message's JSON extra and posts a
 * typed event chosen by which key is present. The click listener acts only when HomeActivity is
 * not on top, and then starts HomeActivity.
 */
package com.ellavia.s4s;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.entity.JPushClickMessage;
import com.ellavia.s4s.entity.JPushMessage;
import com.ellavia.s4s.listener.CodeHolder;
import com.ellavia.s4s.listener.ItemState;
import com.ellavia.s4s.listener.QrCodeInfo;
import com.ellavia.s4s.listener.VehicleInfo;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Handle @JPushMessage to notify user,
 * and @JPushClickMessage
 */
public class InfoManager {
    private static InfoManager instance;
    /**
     * Read once when the class initializes; both listeners use it to check the top activity and to
     * start HomeActivity.
     */
    private static Context context = MyApp.getAppContext();

    /**
     * Synchronized so concurrent callers cannot build two instances, which would subscribe the
     * listeners twice.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new InfoManager();
        }
    }

    /**
     * Field initializers run before this body, so both listener fields are already assigned when
     * they are subscribed.
     */
    private InfoManager() {
        //监听 JPush 的消息
        EventBus.subscribe(JPushMessage.class, messageListener);

        //监听 JPush 的点击消息
        EventBus.subscribe(JPushClickMessage.class, clickListener);

        Logger.debug("InforManager", " infor manager init");
    }


    Action1<JPushMessage> messageListener = new Action1<JPushMessage>() {
        @Override
        public void call(JPushMessage message) {
            onJPushMessage(message);
        }

        public void onJPushMessage(JPushMessage message) {
            Logger.debug("InforManager", "onReceiveJPushMessage");
            if (message != null && !message.rongMsg) {

            }

            // Messages with an empty payload are only logged.
            if (TextUtils.isEmpty(message.data)) {
                Logger.debug("InforManager", "This message has no Extra data");
            } else {
                Logger.debug("InforManager", "onReceiveJPushMessage " + message.data);
                String runningActivity = CommonUtils.getTopActivityName(context);
                Logger.debug("InforManager", "onEvent onReceiveJPushMessage getRunningActivityName:" + runningActivity);
                // Outside HomeActivity the payload is dropped, so nothing is posted.
                if (HomeActivity.class.getName().equals(runningActivity)) {
                    //在主界面收到了广播消息，然后发送Event供使用者调用
                    try {
                        JSONObject extraJson = new JSONObject(message.data);
                        // The keys are tested in order and the first one present decides the
                        // event. For {"UserOnline":"12"}, optInt coerces the string to 12; if the
                        // signed-in user's shop id is 12, a CodeHolder with code "12" is posted,
                        // while a value that is not numeric reads as 0.
                        User user = AccountManager.getInstance().getUser();
                        //"UserOnline":"shopId"
                        if (extraJson.opt("UserOnline") != null) {
                            int shopId = extraJson.optInt("UserOnline");
                            if (user != null && user.getShopId() == shopId) {
                                CodeHolder vehicleInfo = new CodeHolder();
                                vehicleInfo.code = extraJson.optString("UserOnline");
                                EventBus.post(vehicleInfo);
                            }
                        } else if (extraJson.opt("ApplyPassCard") != null) {
                            // No shop check here: the raw value becomes the item text and the item
                            // is marked disabled.
                            ItemState login = new ItemState();
                            login.text = extraJson.optString("ApplyPassCard");
                            login.enabled = false;
                            EventBus.post(login);
                        } else if (extraJson.opt("UserPay") != null) {
                            // Posts an empty VehicleInfo only for the signed-in user's own shop;
                            // with no user there is no event.
                            int shopId = extraJson.optInt("UserPay");
                            if (user != null && user.getShopId() == shopId) {
                                Logger.debug("InforManager", "send user pay event...");
                                EventBus.post(new VehicleInfo());
                            }
                        } else if (extraJson.opt("url") != null) {
                            String url = extraJson.optString("url");
                            // Matched by substring, so a url containing order/paid posts
                            // VehicleInfo, one containing new, cancel or dispatch posts
                            // QrCodeInfo, and any other url posts nothing.
                            if (url.contains("order/paid")) {
                                Logger.debug("InforManager", "send user pay event...");
                                EventBus.post(new VehicleInfo());
                            } else if (url.contains("order/new") || url.contains("order/cancel") || url.contains("order/dispatch")) {
                                EventBus.post(new QrCodeInfo());
                            }
                        }

                    } catch (JSONException e) {
                        // Malformed JSON is logged and swallowed; no event goes out.
                        Logger.debug("InforManager", "Get message extra JSON error!");
                    }
                }
            }
        }
    };

    Action1<JPushClickMessage> clickListener = new Action1<JPushClickMessage>() {
        @Override
        public void call(JPushClickMessage message) {
            onClickMessage(message);
        }

        //用于处理点击事件
        public void onClickMessage(JPushClickMessage message) {
            Logger.debug("InforManager", "onReceiveJPushClickMessage:" + message.data);
            if (TextUtils.isEmpty(message.data)) {
                Logger.debug("InforManager", "This message has no Extra data");
            } else {
                String runningActivity = CommonUtils.getTopActivityName(context);
                Logger.debug("InforManager", "onEvent NotificationClickEvent getRunningActivityName:" + runningActivity);
                // When HomeActivity is already on top, a click does nothing.
                if (!HomeActivity.class.getName().equals(runningActivity)) {
                    try {
                        JSONObject extraJson = new JSONObject(message.data);
                        Iterator<String> keys = extraJson.keys();
                        // Only the first key the iterator yields is read; an empty object {}
                        // starts nothing.
                        if (keys.hasNext()) {
                            String key = keys.next().toString();
                            String value = extraJson.optString(key);
                            Logger.debug("InforManager", "message key:" + key + ", value:" + value);
                            // Every branch starts HomeActivity the same way;
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context
                            // outside an activity task.
                            if (TextUtils.equals("UserOnline", key)) {
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else if (TextUtils.equals("url", key) && value != null && (value.contains("order/new")
                                    || value.contains("order/cancel")
                                    || value.contains("order/dispatch")
                                    || value.contains("order/paid"))) {
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }

                    } catch (JSONException e) {
                        // A click with malformed JSON is logged and opens nothing.
                        Logger.debug("InforManager", "Get message extra JSON error!");
                    }
                }
            }
        }
    };
}
