/*
 * Models a coupon package that Gson fills from the same JSON keys CouponPkg uses, except that its
 * coupons list deserializes into Coupon items instead of DiscountInfo. It has no template-id
 * counting. Besides plain accessors, its only derived value is the remaining sendable count taken
 * from the nested statistics object. It is Serializable so it can be passed as a whole object.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponPkgEntity implements Serializable {

    @SerializedName("Id")
    private int    id;
    @SerializedName("Sender")
    private int    sender;
    @SerializedName("SendTypeEnum")
    private int    sendType;
    @SerializedName("ShopId")
    private int    shopId;
    @SerializedName("CreatorId")
    private int    creatorId;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("CouponTplIds")
    private String couponTplIds;
    @SerializedName("Title")
    private String title;
    @SerializedName("Summary")
    private String summary;
    @SerializedName("BuyPrice")
    private int    buyPrice;
    @SerializedName("Shop")
    private CarShop shop;

    @SerializedName("SuperDispatchId")
    private int    superDispatchId;

    /**
     * Starts at -1 rather than 0 when neither the JSON nor setMyDispatchId supplies a value, so
     * callers can tell it apart from a real id of 0.
     */
    @SerializedName("MyDispatchId")
    private int myDispatchId = -1;

    //优惠券包的优惠券列表
    @SerializedName("Coupons")
    private List<Coupon> coupons;
    //优惠券包的发送数量统计
    @SerializedName("Statistics")
    private ConponPkgNumber statistics;
    //优惠券包是否已删除
    @SerializedName("Delete")
    boolean delete;

    public ConponPkgNumber getStatistics() {
        return statistics;
    }

    /**
     * Returns the stored list itself rather than a copy made here, so callers that modify it
     * change this entity. It is null when the JSON lacks Coupons.
     */
    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setStatistics(ConponPkgNumber statistics) {
        this.statistics = statistics;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Writes couponTplIds, and getCouponTpIIds hands it back unparsed; this class does no counting
     * on it.
     */
    public void setCouponTpIIds(String couponTpIds) {
        this.couponTplIds = couponTpIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBuyPrice(int buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setSuperDispatchId(int superDispatchId) {
        this.superDispatchId = superDispatchId;
    }

    public int getMyDispatchId() {
        return myDispatchId;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setMyDispatchId(int myDispatchId) {
        this.myDispatchId = myDispatchId;
    }

    public void setShop(CarShop shop) {
        this.shop = shop;
    }

    public int getId() {

        return id;
    }

    public int getSender() {
        return sender;
    }

    public int getShopId() {
        return shopId;
    }

    public int getSendType() {
        return sendType;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCouponTpIIds() {
        return couponTplIds;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getBuyPrice() {
        return buyPrice;
    }

    public CarShop getShop() {
        return shop;
    }

    public int getSuperDispatchId() {
        return superDispatchId;
    }

    /**
     * Returns Total minus SendNum floored at 0, and 0 when statistics is absent. Example: total 5
     * and sendNum 2 give 3, while total 5 and sendNum 5 give 0, the same result as missing
     * statistics.
     */
    public int getCanSendNum() {
        int num = 0;
        if (statistics != null) {
            num = statistics.total - statistics.sendNum;
        }
        return num <= 0 ? 0 : num;
    }

    /**
     * Counters from the Statistics key. Only total and sendNum feed getCanSendNum, and sendUserNum
     * is read but not used in this class.
     */
    public class ConponPkgNumber implements Serializable {
        @SerializedName("Total")
        public int total;
        @SerializedName("SendNum")
        public int sendNum;
        @SerializedName("SendUserNum")
        public int sendUserNum;
    }
}
