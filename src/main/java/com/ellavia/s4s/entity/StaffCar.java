/*
 * Exposes a staff member's car as parsed, with no setters; it extends BaseObservable so bound
 * views can register on it.
 */
package com.ellavia.s4s.entity;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson entity for a staff member's car registered at the shop entrance.
 */
public class StaffCar extends BaseObservable implements Serializable {
    /**
     * 0 when the reply omits it.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("CarNo")
    private String carNo;
    @SerializedName("CarType")
    private String carType;
    /**
     * Kept exactly as the text the server sent.
     */
    @SerializedName("Vin")
    private String vin;
    /**
     * Free text, and null when the reply has no Desc.
     */
    @SerializedName("Desc")
    private String desc;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getVin() {
        return vin;
    }

    public String getDesc() {
        return desc;
    }
}
