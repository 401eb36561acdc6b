/*
 * Holds per-department counts of unused, used and expired coupons. Objects are either mapped from
 * server JSON by Gson or built directly through the constructor, and the getters return the counts
 * as strings.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponDepartmentNumber implements Serializable{

    @SerializedName("UnusedNum")
    public int notUse;

    @SerializedName("UsedNum")
    public int hasUse;

    @SerializedName("ExpiredNum")
    public int hasOutTime;

    @SerializedName("DepartmentId")
    private int departmentId;

    @SerializedName("DepartmentName")
    public String name;


    /**
     * Sets the three counts and the name but not departmentId, which stays 0 until setDepartmentId
     * is called.
     */
    public CouponDepartmentNumber(int notUse, int hasUse, int hasOutTime, String name) {
        this.notUse = notUse;
        this.hasUse = hasUse;
        this.hasOutTime = hasOutTime;
        this.name = name;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    /**
     * Converts the count by string concatenation, so a count of 5 becomes "5"; getHasUse and
     * getHasOutTime work the same way.
     */
    public String getNotUse() {
        return notUse + "";
    }

    public String getHasUse() {
        return hasUse + "";
    }

    public String getHasOutTime() {
        return hasOutTime + "";
    }

    public String getName() {
        return name;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setNotUse(int notUse) {
        this.notUse = notUse;
    }

    public void setHasUse(int hasUse) {
        this.hasUse = hasUse;
    }

    public void setHasOutTime(int hasOutTime) {
        this.hasOutTime = hasOutTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
