/*
 * Represents a card template as mapped from server JSON by Gson, holding its CardLevel entries
 * under Levels together with template-wide settings such as opening points and money, coupon
 * package ids, expiry and status. Except for getNeedReward, which turns the NeedPointReward count
 * into a yes/no flag, every method reads or writes one field unchanged. The keys InitPoint,
 * InitMoney, CouponPkgTemplateId, CouponPkgDispatchId and ExpireDuration also appear on each
 * CardLevel, so the template and each of its levels carry separate copies of these values.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardTpl implements Serializable{
    @SerializedName("Id")
    private int id;
    @SerializedName("ShopId")
    private int shopId;
    @SerializedName("Name")
    private String name;
    /**
     * Gson leaves this null when the JSON has no Levels key, so code that iterates it must handle
     * null.
     */
    @SerializedName("Levels")
    private List<CardLevel> levels;
    @SerializedName("CanUserGet")
    private int canUserGet;
    @SerializedName("Logo")
    private String logo;
    @SerializedName("NeedPointReward")
    private int needPointRward;
    @SerializedName("Type")
    private int type;
    /**
     * Kept as the raw server string; nothing in this class parses it.
     */
    @SerializedName("PointResetDate")
    private String pointResetDate;
    @SerializedName("SendNum")
    private int sendNum;
    @SerializedName("Status")
    private int status;
    @SerializedName("ExpireDuration")
    private int exprieDuration;
    @SerializedName("CouponPkgTemplateId")
    private int couponPkgTplId;
    @SerializedName("CouponPkgDispatchId")
    private int couponPkgDispatchId;
    @SerializedName("InitPoint")
    private int initPoint;
    @SerializedName("InitMoney")
    private int initMoney;
    private long price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the list changes this
     * template's levels.
     */
    public List<CardLevel> getLevels() {
        return levels;
    }

    public void setLevels(List<CardLevel> levels) {
        this.levels = levels;
    }

    public int getCanUserGet() {
        return canUserGet;
    }

    public void setCanUserGet(int canUserGet) {
        this.canUserGet = canUserGet;
    }

    /**
     * Returns a boxed Boolean that is true only when needPointRward is above zero; zero or a
     * negative count gives false, and the result is never null.
     */
    public Boolean getNeedReward() {
        return needPointRward > 0 ? true : false;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getNeedPointRward() {
        return needPointRward;
    }

    public void setNeedPointRward(int needPointRward) {
        this.needPointRward = needPointRward;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPointResetDate() {
        return pointResetDate;
    }

    public void setPointResetDate(String pointResetDate) {
        this.pointResetDate = pointResetDate;
    }


    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInitPoint() {
        return initPoint;
    }

    public void setInitPoint(int initPoint) {
        this.initPoint = initPoint;
    }

    public int getInitMoney() {
        return initMoney;
    }

    public void setInitMoney(int initMoney) {
        this.initMoney = initMoney;
    }

    public int getCouponPkgTplId() {
        return couponPkgTplId;
    }

    public void setCouponPkgTplId(int couponPkgTplId) {
        this.couponPkgTplId = couponPkgTplId;
    }

    public int getCouponPkgDispatchId() {
        return couponPkgDispatchId;
    }

    public void setCouponPkgDispatchId(int couponPkgDispatchId) {
        this.couponPkgDispatchId = couponPkgDispatchId;
    }

    public int getExprieDuration() {
        return exprieDuration;
    }

    public void setExprieDuration(int exprieDuration) {
        this.exprieDuration = exprieDuration;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
