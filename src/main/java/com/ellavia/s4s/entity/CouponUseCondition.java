/*
 * Pairs a condition id, kept as text and not a number, with the description shown for it.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson entity for a coupon use condition the shop has saved.
 */
public class CouponUseCondition implements Serializable {
    @SerializedName("Id")
    private String id;
    @SerializedName("Desc")
    private String desc;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
