/*
 * Holds one company registration search result, with each field filled by Gson from the JSON key
 * of the same name. It extends BaseObservable for data binding, but its setters only assign the
 * field and raise no change notification, so a bound layout shows new values only when it is
 * rebound. Being Serializable lets a result travel in a Bundle.
 */
package com.ellavia.s4s.entity;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxSearchShop extends BaseObservable implements Serializable {
    @SerializedName("entName")
    private String entName;
    @SerializedName("frName")
    private String frName;
    @SerializedName("creditCode")
    private String creditCode;
    @SerializedName("regNo")
    private String regNo;
    @SerializedName("oriRegNo")
    private String oriRegNo;
    @SerializedName("regCap")
    private String regCap;

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getFrName() {
        return frName;
    }

    public void setFrName(String frName) {
        this.frName = frName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getOriRegNo() {
        return oriRegNo;
    }

    public void setOriRegNo(String oriRegNo) {
        this.oriRegNo = oriRegNo;
    }

    public String getRegCap() {
        return regCap;
    }

    public void setRegCap(String regCap) {
        this.regCap = regCap;
    }
}
