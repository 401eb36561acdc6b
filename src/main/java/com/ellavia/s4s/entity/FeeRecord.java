/*
 * Carries one car's entry and exit times, fee, linked order and note as parsed; it has no setters.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson entity for one parking record. parkingFee is in fen; orderId 0 means no order.
 */
public class FeeRecord implements Serializable {
    @SerializedName("CarNo")
    private String carNo;
    @SerializedName("InTime")
    private String inTime;
    @SerializedName("OutTime")
    private String outTime;
    /**
     * Whole fen, e.g. 1500 is 15 yuan.
     */
    @SerializedName("ParkingFee")
    private int parkingFee;
    /**
     * Check for 0 before using this as an order id.
     */
    @SerializedName("OrderId")
    private int orderId;
    @SerializedName("Desc")
    private String desc;

    public String getCarNo() {
        return carNo;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public int getParkingFee() {
        return parkingFee;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getDesc() {
        return desc;
    }
}
