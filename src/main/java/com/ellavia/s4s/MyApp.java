/*
 * Application setup: on start it creates and registers the WeChat API object in a public static
 * field, builds the single PrintManager, and starts InfoManager. Both statics are filled only in
 * onCreate, so they are null until the application object exists.
 */
package com.ellavia.s4s;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.ellavia.s4s.print.PrintManager;
import com.ellavia.sloth.app.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: sets up the WeChat API, the receipt printer and the push handling on top of
 * BaseApplication's image loader.
 */
public class MyApp extends BaseApplication {

    /** The WeChat app id is the shop's own registration; none is configured in this build. */
    private static final String WX_APP_ID = "";

    public static IWXAPI wxApi;

    private static PrintManager printManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created and registered before any screen runs, because WXEntryActivity and the login
        // flow reach it through this static field.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        printManager = new PrintManager(this);
        InfoManager.init();
    }

    /** The receipt printer, shared by every screen that prints. */
    public static PrintManager getAppComponent() {
        return printManager;
    }

    /**
     * Finds the name of the current process by matching its pid against the running processes.
     * Returns null when no entry matches.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
