/*
 * Stand-in for JPush's JPushInterface, which no registry here serves. There is no push service
 * here: the settings the app hands to it (alias, push stopped or not, silent hours) are kept in the
 * SharedPreferences file "jpush", where the app can read them back.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
    /** Broadcast to the app's receiver when a push notification arrives and when it is tapped. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The push's extra data, a JSON object as a string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** An empty alias detaches pushes from any user. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // In this stub the alias only goes to the "jpush" preferences, and the callback runs at
        // once with 0 on the caller's thread. Real JPush registers the alias with its server and
        // reports the outcome later.
        prefs(context).edit().putString("alias", alias).apply();
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("push_stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("push_stopped", false).apply();
    }

    /** Pushes arriving between start and end (which may be past midnight) make no sound. */
    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        prefs(context).edit()
                .putInt("silence_start_hour", startHour)
                .putInt("silence_start_minute", startMinute)
                .putInt("silence_end_hour", endHour)
                .putInt("silence_end_minute", endMinute)
                .apply();
    }
}
