/*
 * Gson target for a page of MyOrder items with its counters; the JSON keys list and new map onto
 * the fields List and New.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnHandleOrders {

    @SerializedName("list")
    public List<MyOrder> List;
    @SerializedName("new")
    public int New;
    public int count;
    public String time;
}
