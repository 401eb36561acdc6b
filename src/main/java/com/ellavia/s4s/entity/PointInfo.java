/*
 * A points ledger entry read from JSON by Gson. It records points added and spent, the balance
 * after the entry, and the shop, card and order it belongs to. getPointChange and
 * getPointChangeBoolean both derive the net change as inPoint minus outPoint, so they always agree
 * on the sign.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PointInfo implements Serializable{
    @SerializedName("Id")
    private int id;
    @SerializedName("CardId")
    private int cardId;
    @SerializedName("ShopId")
    private int shopid;
    @SerializedName("ConsumeType")
    private int consumeType;
    @SerializedName("OutPoint")
    private int outPoint;
    @SerializedName("InPoint")
    private int inpoint;
    @SerializedName("ShusrId")
    private int shusrID;
    @SerializedName("OrderId")
    private int orderId;
    @SerializedName("CurrentPoint")
    private int currentPoint;
    @SerializedName("Desc")
    private String desc;
    @SerializedName("CreateTime")
    private String createTime;

    public int getInpoint() {
        return inpoint;
    }

    public int getId() {
        return id;
    }
    public int getCardId() {
        return cardId;
    }

    public int getShopid() {
        return shopid;
    }
    public int getOutPoint() {
        return outPoint;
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
    public int getCurrentPoint() {
        return currentPoint;
    }
    public String getDesc() {
        return desc;
    }
    /**
     * Keeps only the date part of createTime by parsing it with the full pattern and reformatting
     * it as year-month-day. A new SimpleDateFormat is made on each call, because SimpleDateFormat
     * holds parsing state and is not thread-safe.
     */
    public String getCreateTime() {
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            date = format1.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
       // A time that does not parse shows as empty, as the other entities' dates do.
       return date == null ? "" : format2.format(date);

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

    public void setOutPoint(int outPoint) {
        this.outPoint = outPoint;
    }
    public void setShusrID(int shusrID) {
        this.shusrID = shusrID;
    }
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the net change as signed text. In 30 and out 10 give "+20", and in 0 and out 15 give
     * "-15". Equal values give "0" with no sign, because a "+" is added only to positive results.
     */
    public String getPointChange(){
        int pointChage = getInpoint()-getOutPoint();
        if(pointChage>0){
            return  "+"+pointChage;
        }
        else{
            return  pointChage+"";
        }
    }
    /**
     * True only for a net gain; zero and losses give false. These are exactly the cases where
     * getPointChange adds no "+".
     */
    public Boolean getPointChangeBoolean(){
        int pointChage = getInpoint()-getOutPoint();
        if(pointChage>0){
            return  true;
        }
        else{
            return  false;
        }
    }
}
