/*
 * Application that publishes itself as a static instance in onCreate and initializes Fresco and
 * LeakCanary at startup. getInstance and getAppContext return null until onCreate has run.
 */
package com.ellavia.sloth.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.leakcanary.LeakCanary;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        Fresco.initialize(this);

        LeakCanary.install(this);

    }

}
