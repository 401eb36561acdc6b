/*
 * Serializable Gson bean for a start-up payload: splash text, an update download address, a
 * version string and update flags. It is read and written only through plain getters and setters.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MainInterfaceData implements Serializable{
    private String splash;
    @SerializedName("update_app_url")
    private String apkUrl;
    @SerializedName("version")
    private String appVersion;
    @SerializedName("update_app")
    private boolean appUpgrade;
    /**
     * Has no annotation, so under Gson's default naming it binds only a key spelled upgradeEnsure,
     * unlike the snake_case keys above; splash binds the same way.
     */
    private boolean upgradeEnsure;
    
    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isAppUpgrade() {
        return appUpgrade;
    }

    public void setAppUpgrade(boolean appUpgrade) {
        this.appUpgrade = appUpgrade;
    }

    public boolean isUpgradeEnsure() {
        return upgradeEnsure;
    }

    public void setUpgradeEnsure(boolean upgradeEnsure) {
        this.upgradeEnsure = upgradeEnsure;
    }
}
