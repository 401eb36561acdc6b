/*
 * Models a coupon package that Gson fills from JSON, with each field mapped to a capitalized key,
 * and is Serializable so an instance can be passed whole. Besides plain accessors it derives two
 * counts. getCanSendNum reads the nested statistics object, and couponsCount parses the template
 * id string. The coupons list holds DiscountInfo items and the shop is a CarShop, and both are
 * filled in the same deserialization pass.
 */
package com.ellavia.s4s.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.Logger;

import java.io.Serializable;
import java.util.List;

public class CouponPkg implements Serializable {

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
     * Starts at -1 instead of the 0 every other int field starts at, so a package whose JSON or
     * setter never supplies a value reports -1.
     */
    @SerializedName("MyDispatchId")
    private int myDispatchId = -1;

    //优惠券包的优惠券列表
    @SerializedName("Coupons")
    private List<DiscountInfo> coupons;
    //优惠券包的发送数量统计
    @SerializedName("Statistics")
    private ConponPkgNumber statistics;
    //优惠券包是否已删除
    @SerializedName("Delete")
    boolean delete;

    public ConponPkgNumber getStatistics() {
        return statistics;
    }

    public List<DiscountInfo> getCoupons() {
        return coupons;
    }

    public void setStatistics(ConponPkgNumber statistics) {
        this.statistics = statistics;
    }

    public void setCoupons(List<DiscountInfo> coupons) {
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
     * Writes couponTplIds, so it directly changes what couponsCount returns on its next call.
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
     * The remaining sendable count is Total minus SendNum, floored at 0, and a null statistics
     * object also gives 0. Example: total 10 and sendNum 4 give 6, while total 10 and sendNum 12
     * give 0.
     */
    public int getCanSendNum() {
        int num = 0;
        if (statistics != null) {
            num = statistics.total - statistics.sendNum;
        }
        return num <= 0 ? 0 : num;
    }

    /**
     * Counters read from the Statistics key. getCanSendNum uses total and sendNum, and sendUserNum
     * is only stored here.
     */
    public class ConponPkgNumber implements Serializable {
        @SerializedName("Total")
        public int total;
        @SerializedName("SendNum")
        public int sendNum;
        @SerializedName("SendUserNum")
        public int sendUserNum;
    }

    /**
     * Sums the count part of each comma-separated entry shaped id-count in couponTplIds, and null
     * or empty input gives 0. Example: "12-3,15-2" splits into two entries whose second halves add
     * to 5.
     */
    public int couponsCount() {
        int num = 0;
        if (!TextUtils.isEmpty(couponTplIds)) {
            String[] tplIds = couponTplIds.split("\\,");
            for (String tplId : tplIds) {
                // An entry without exactly one dash, such as "7" or "1-2-3", splits into a length
                // other than 2 and is skipped silently.
                String[] items = tplId.split("\\-");
                if (items != null && items.length == 2) {
                    // A non-numeric count such as "8-x" is logged and skipped, so the sum covers
                    // only the entries that parse.
                    try {
                        num += Integer.parseInt(items[1]);
                    } catch (NumberFormatException e) {
                        Logger.error("coupon", "exception format " + e.getMessage());
                    }
                }
            }
        }
        return num;
    }
}
