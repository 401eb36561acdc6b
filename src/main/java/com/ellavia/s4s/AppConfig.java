/*
 * Lazily creates one shared AppConfig and lends out a ConfigStore built on the application
 * context, recreating the store whenever its field is null.
 */
package com.ellavia.s4s;

import android.content.Context;

import com.ellavia.sloth.app.BaseApplication;
import com.ellavia.sloth.util.ConfigStore;
import com.ellavia.sloth.util.Logger;

/**
 * Used to manage configurations.
 */
public class AppConfig {
    private static AppConfig instance;
    /**
     * The static context is set when the class initializes, before any instance exists, so it is
     * ready here.
     */
    private ConfigStore configStore = new ConfigStore(context);
    public static final Context context = BaseApplication.getAppContext();

    public static AppConfig getInstance() {
        if (instance == null) {
            Logger.debug(AppConfig.class.getSimpleName(), "configInfos == null");
            instance = new AppConfig();
        }
        return instance;
    }


    public ConfigStore getConfigStore() {
        if (configStore == null) {
            configStore = new ConfigStore(context);
        }
        return configStore;
    }
}
