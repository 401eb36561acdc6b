/*
 * Exposes one entrance device exactly as parsed; nothing on it can change afterwards.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson entity for an entrance device (gate or camera). deviceType 0 is a door.
 */
public class EntryDevice implements Serializable {
    @SerializedName("Id")
    private int id;
    /**
     * A text identifier kept apart from the int Id above; the two are never combined.
     */
    @SerializedName("DeviceId")
    private String deviceId;
    /**
     * Compared as an int; no values other than 0 are given a meaning here.
     */
    @SerializedName("DeviceType")
    private int deviceType;
    @SerializedName("Name")
    private String name;
    /**
     * A text field separate from the int DeviceType.
     */
    @SerializedName("Type")
    private String type;
    @SerializedName("Pos")
    private String pos;
    @SerializedName("WelcomeWord")
    private String welcomeWord;
    /**
     * Kept as the server's text and not parsed into a time.
     */
    @SerializedName("LastVisitTime")
    private String lastVisitTime;

    public int getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPos() {
        return pos;
    }

    public String getWelcomeWord() {
        return welcomeWord;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }
}
