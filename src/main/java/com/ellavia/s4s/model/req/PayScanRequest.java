/*
 * Payment request body filled through setters. It adds shop id, pay type, amount, remark, order
 * type, plate, user name, bar code and a description to CommonTokenRequest's fields. price and tag
 * have no annotation, so Gson writes them under their Java names, unlike payPrice, which is sent
 * as "payprice".
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets this object go through Java serialization alongside its Gson JSON
 * form.
 */
public class PayScanRequest extends CommonTokenRequest implements Serializable {
    @SerializedName("sid")
    private String shopId;

    @SerializedName("pay_type")
    private String payType;


    @SerializedName("payprice")
    private String payPrice;

    @SerializedName("remark")
    private String remark;

    @SerializedName("order_type")
    private String orderType;

    @SerializedName("carno")
    private String carNo;

    @SerializedName("username")
    private String userName;

    @SerializedName("bar_code")
    private String barCode;

    /**
     * The Java field desc is sent as "s4s_desc".
     */
    @SerializedName("s4s_desc")
    private String desc;




    /**
     * price is a separate field from payPrice; both can be set and are serialized independently.
     */
    private String price;

    private String tag;



    public String getShopId() {
        return shopId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getPayType() {
        return payType;
    }

    public String getBarCode(){
        return barCode;
    }


    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
