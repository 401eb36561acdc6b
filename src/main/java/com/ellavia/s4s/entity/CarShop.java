/*
 * Holds a shop's profile, contact numbers, service list, photos and credit terms as read from
 * JSON, with accessors for the screens that show or pass the shop along. Only some fields have
 * setters, so name, address, brand, images and the credit values keep their parsed values.
 */
package com.ellavia.s4s.entity;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson entity for a shop (the "Shop" of a ShopUser, order, coupon or bill). Observable so bound
 * rows can register on it; select is local UI state and never comes from the server.
 */
public class CarShop extends BaseObservable implements Serializable {
    /**
     * 0 when the reply omits it; setId lets a screen set the value locally.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Address")
    private String address;
    @SerializedName("Tel")
    private String tel;
    @SerializedName("Stel")
    private String stel;
    @SerializedName("SosTel")
    private String sosTel;
    /**
     * Kept as the server's text and not parsed into a time.
     */
    @SerializedName("OpenTime")
    private String openTime;
    @SerializedName("Wifi")
    private String wifi;
    @SerializedName("Brand")
    private String brand;
    /**
     * Services offered, as "1|2|3|" (look, care, detect).
     */
    @SerializedName("ServiceItem")
    private String serviceItem;
    /**
     * Null when the reply has no Images entry; getFirstPhoto covers both the null and the empty
     * case.
     */
    @SerializedName("Images")
    private List<String> images;
    /**
     * Credit limit in fen.
     */
    @SerializedName("CreditLimit")
    private int creditLimit;
    /**
     * Charge rate on the part of a bill above the credit limit, in thousandths.
     */
    @SerializedName("CreditUserRate")
    private float creditUserRate;

    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getStel() {
        return stel;
    }

    public void setStel(String stel) {
        this.stel = stel;
    }

    public String getSosTel() {
        return sosTel;
    }

    public void setSosTel(String sosTel) {
        this.sosTel = sosTel;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Returns the raw "|"-separated text without splitting it.
     */
    public String getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * The first shop image, or null when the shop has none.
     */
    public String getFirstPhoto() {
        // Returns only the first entry, e.g. ["a.jpg", "b.jpg"] gives "a.jpg".
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    /**
     * Whole fen, e.g. 100000 is 1000 yuan.
     */
    public int getCreditLimit() {
        return creditLimit;
    }

    /**
     * In thousandths, so 5.0 means a charge of 0.5%.
     */
    public float getCreditUserRate() {
        return creditUserRate;
    }

    public boolean isSelect() {
        return select;
    }
}
