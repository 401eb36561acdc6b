/*
 * Common device and app fields for outgoing requests, read once at construction from AppConfig's
 * config store, so every subclass inherits a filled set.
 */
package com.ellavia.s4s.model;

import com.ellavia.s4s.AppConfig;

public class BaseRequest {

    /**
     * Fixed to "financial" unless a caller overwrites the public field.
     */
    public String ap="financial";
    public String t ;
    public String os;
    public String cuid;
    public String imsi;
    public String manu;
    public String model;
    public String screen;
    public String cpu;
    public String appVerCode;
    public String appVerName;

    public BaseRequest(){
        // Unix time in whole seconds, fixed when the object is built; integer division drops the
        // milliseconds, e.g. 1234567 ms gives "1234".
        t =String.valueOf(System.currentTimeMillis() / 1000);
        // The release string is appended straight after "Android" with no separator.
        os ="Android"+ AppConfig.getInstance().getConfigStore().getRelease();
        cuid=AppConfig.getInstance().getConfigStore().getDeviceId();
        imsi=AppConfig.getInstance().getConfigStore().getSubscriberId();
        manu=AppConfig.getInstance().getConfigStore().getManufacturer();
        model=AppConfig.getInstance().getConfigStore().getModel();
        screen=AppConfig.getInstance().getConfigStore().getResolution();
        cpu=AppConfig.getInstance().getConfigStore().getHardware();
        // Concatenating with "" turns the version code into a String.
        appVerCode= AppConfig.getInstance().getConfigStore().getVersionCode()+"";
        appVerName=AppConfig.getInstance().getConfigStore().getVersionName();
    }

}
