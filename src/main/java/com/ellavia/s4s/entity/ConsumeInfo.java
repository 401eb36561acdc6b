/*
 * Records one balance movement on a card as mapped from server JSON by Gson, holding money in,
 * money out and the resulting balance as long values. The money fields and inOrderId have getters
 * but no setters, so only deserialization fills them. getMoneyChange and getMoneyChangeBoolean
 * both compute the net change as inMoney minus outMoney and agree on its sign.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.CommonUtils;

import java.io.Serializable;

public class ConsumeInfo implements Serializable{

    @SerializedName("Id")
    private int id;

    @SerializedName("CardId")
    private int cardId;

    @SerializedName("ShopId")
    private int shopid;

    @SerializedName("ConsumeType")
    private int consumeType;

    @SerializedName("OrderId")
    private int orderId;

    @SerializedName("InOrderId")
    private int inOrderId;

    @SerializedName("ShusrId")
    private int shusrID;

    @SerializedName("InMoney")
    private long inMoney;

    @SerializedName("OutMoney")
    private long outMoney;

    @SerializedName("RechargeChannel")
    private int rechargeChannel;

    @SerializedName("CurrentBalance")
    private long currentBalance;

    @SerializedName("Desc")
    private String desc;

    @SerializedName("CreateTime")
    private String createTime;

    public int getId() {
        return id;
    }

    public int getCardId() {
        return cardId;
    }

    public int getShopid() {
        return shopid;
    }

    public int getConsumeType() {
        return consumeType;
    }

    public int getShusrID() {
        return shusrID;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null createTime is returned as an empty string, so callers never receive null here.
     */
    public String getCreateTime() {
        return createTime != null ? createTime : "";
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public void setShusrID(int shusrID) {
        this.shusrID = shusrID;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getInMoney() {
        return inMoney;
    }

    public long getOutMoney() {
        return outMoney;
    }

    public int getRechargeChannel() {
        return rechargeChannel;
    }

    public int getInOrderId() {
        return inOrderId;
    }

    public long getCurrentBalance() {
        return currentBalance;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Formats the net change with an explicit sign. For example, 3000 in and 0 out gives + and the
     * formatted 3000, while 0 in and 1500 out gives - and the formatted 1500. A change of exactly
     * zero takes the else branch and gets a minus sign, because only a strictly positive change
     * gets +.
     */
    public String getMoneyChange() {
        long change = getInMoney() - getOutMoney();
        if (change > 0)
            return "+" + CommonUtils.formatFenToYuan(change);
        else
            return "-" + CommonUtils.formatFenToYuan(-change);
    }

    /**
     * Returns true only for a strictly positive change, which is the same case that gets + in
     * getMoneyChange.
     */
    public Boolean getMoneyChangeBoolean() {
        long change = getInMoney() - getOutMoney();
        return change > 0 ? true : false;
    }
}
