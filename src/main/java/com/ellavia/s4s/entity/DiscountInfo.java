/*
 * Represents one coupon or discount as read by Gson, carrying amounts, rates, validity settings, a
 * shop, server statistics and a JSON params string. Display helpers take a Context and build
 * localized text by switching on the type code. Type 1 formats price and minPrice as fen, type 2,
 * and type 4 in several helpers, formats the rate, and other codes fall back to title, summary or
 * fixed strings. Count helpers read the nested Statistics, floor differences at 0 and mostly
 * return text. It extends the data-binding observable base, and some setters notify observers
 * while the rest only assign.
 */
package com.ellavia.s4s.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.google.gson.annotations.SerializedName;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountInfo extends android.databinding.BaseObservable implements Serializable {

    @SerializedName("Id")
    private int id;
    @SerializedName("OrderType")
    private int orderType;
    @SerializedName("Title")
    private String title;
    @SerializedName("Sender")
    private int sender;
    @SerializedName("Type")
    private int type;
    @SerializedName("ExpireType")
    private int expireType;
    /**
     * Interpreted by getValidTime: 0 means show the start and end dates, -1 means unlimited, and
     * any other value is treated as seconds and shown as whole days.
     */
    @SerializedName("ExpireTime")
    private int expireTime;
    @SerializedName("Status")
    private int status;
    @SerializedName("BuyPrice")
    private long buyPrice;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    /**
     * Display helpers cast the rate to int before formatTenths, while getConditionStr divides the
     * float by 10 directly.
     */
    @SerializedName("DiscountRate")
    private float rate;
    /**
     * Treated as fen: it is passed to formatFenToYuan and formatFenCompact, and it is divided by
     * 100 in getConditionStr.
     */
    @SerializedName("DiscountPrice")
    private long price;
    @SerializedName("MinPrice")
    private long minPrice;
    @SerializedName("MaxPrice")
    private long maxPrice;
    @SerializedName("Statistics")
    private Statistics statistics;
    @SerializedName("Desc")
    private String desc;
    @SerializedName("SendTypeEnum")
    private int senderType;
    @SerializedName("Shop")
    private CarShop shop;
    @SerializedName("ServiceType")
    private int serviceType;
    @SerializedName("Summary")
    private String summary;
    /**
     * Raw JSON array text whose objects carry an "s" name. Each hasParam method parses it again on
     * every call.
     */
    @SerializedName("Params")
    private String params;
    @SerializedName("CreatorId")
    private int creatorId;
    /**
     * Public and without an initializer, so it starts at 0, unlike the -1 default used in the
     * package classes.
     */
    @SerializedName("MyDispatchId")
    public int myDispatchId;

    /**
     * Parses params as a JSON array, reads each object's "s" value and returns true on the first
     * one equal to the localized coupon_param_tel string. Null params, or malformed JSON (which is
     * logged), give false.
     */
    public boolean hasParamTel(Context context) {
        if (params != null) {
            try {
                JSONArray array = new JSONArray(params);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        String name = jsonObject.optString("s");
                        if (TextUtils.equals(name, context
                                .getString(R.string.coupon_param_tel))) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return false;
    }

    /**
     * Same scan as hasParamTel, matched against the coupon_param_username string.
     */
    public boolean hasParamUsername(Context context) {
        if (params != null) {
            try {
                JSONArray array = new JSONArray(params);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        String name = jsonObject.optString("s");
                        if (TextUtils.equals(name, context
                                .getString(R.string.coupon_param_username))) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return false;
    }

    /**
     * Same scan as hasParamTel, matched against the coupon_param_plate_no string.
     */
    public boolean hasParamPlateNo(Context context) {
        if (params != null) {
            try {
                JSONArray array = new JSONArray(params);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        String name = jsonObject.optString("s");
                        if (TextUtils.equals(name, context
                                .getString(R.string.coupon_param_plate_no))) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return false;
    }

    /**
     * Same scan as hasParamTel, matched against the coupon_param_vih string.
     */
    public boolean hasParamVIH(Context context) {
        if (params != null) {
            try {
                JSONArray array = new JSONArray(params);

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        String name = jsonObject.optString("s");
                        if (TextUtils.equals(name, context
                                .getString(R.string.coupon_param_vih))) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return false;
    }

    /**
     * Same scan as hasParamTel, matched against the coupon_param_engine_no string.
     */
    public boolean hasParamEngineNo(Context context) {
        if (params != null) {
            try {
                JSONArray array = new JSONArray(params);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        String name = jsonObject.optString("s");
                        if (TextUtils.equals(name, context
                                .getString(R.string.coupon_param_engine_no))) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return false;
    }

    public void setMyDispatchId(int myDispatchId) {
        this.myDispatchId = myDispatchId;
    }

    public int getMyDispatchId() {
        return myDispatchId;
    }

    /**
     * Computes SendNum minus SendUserNum, floored at 0 and returned as text, and missing
     * statistics gives "0". Example: 10 and 4 give "6", while 3 and 5 give "0".
     */
    public String getSendDepartmentNum() {
        int num = 0;
        if (statistics != null) {
            num = statistics.sendNum - statistics.senUserNum;
        }
        return (num >= 0 ? num + "" : "" + 0);
    }

    /**
     * Returns the raw count as text with no floor, so a negative server value passes through
     * unchanged.
     */
    public String getSendUserNum() {
        return statistics != null ? statistics.senUserNum + "" : "" + 0;
    }

    /**
     * 发送总数
     */
    public String getSendNum() {
        return statistics != null ? statistics.sendNum + "" : "" + 0;
    }

    /**
     * 被使用的数量
     */
    public String getUsedNum() {
        return statistics != null ? statistics.usedNum + "" : "" + 0;
    }

    /**
     * 未被使用的数量
     */
    public String getNotUsedNum() {
        // Computes SendUserNum minus UsedNum minus ExpiredNum, floored at 0. Example: 10, 3 and 2
        // give "5", while 4, 3 and 2 give "0".
        int num = 0;
        if (statistics != null) {
            num = statistics.senUserNum - statistics.usedNum - statistics.expiredNum;
        }
        return (num >= 0 ? num + "" : "" + 0);
    }

    /**
     * 过期数量
     */
    public String getExpiredNum() {
        return statistics != null ? statistics.expiredNum + "" : "" + 0;
    }

    /**
     * 废弃数量
     */
    public String getAbandonNum() {
        return statistics != null ? statistics.abandonNum + "" : "" + 0;
    }

    /**
     * 剩余可下发数量
     */
    public int getCanSendNum() {
        // Applies no special case for a Total of -1, so that value floors to 0 here, whereas
        // getCanSendNumTxt and getNum treat it separately.
        int num = 0;
        if (statistics != null) {
            num = statistics.totalNum - statistics.sendNum;
        }
        return num <= 0 ? 0 : num;
    }

    /**@Description "剩余4张"/"不限张数"*/
    public String getCanSendNumTxt() {
        // A Total of -1 returns the fixed unlimited text before any subtraction takes place.
        if (statistics != null && statistics.totalNum == -1) {
            return "不限张数";
        }
        int num = 0;
        if (statistics != null) {
            num = statistics.totalNum - statistics.sendNum;
        }
        // Example: total 10 and sendNum 6 put 4 into the text, while total 3 and sendNum 5 put 0.
        return "剩余" + (num <= 0 ? 0 : num) + "张";
    }

    /**@Description 当前优惠券包剩余多少*/
    public int getNum() {
        int num = 0;
        if (statistics != null) {
            num = statistics.totalNum - statistics.sendNum;
        }
        num = (num <= 0 ? 0 : num);

        // This check runs after the floor and overrides it, so a Total of -1 reports 999 instead
        // of 0.
        if (statistics != null && statistics.totalNum == -1) {
            num = 999;
        }
        return num;
    }

    /**
     * Types 1 and 2 each pick their own string, and every other code, including 4, falls to the
     * voucher string.
     */
    public String getTypeName(Context context) {
        return type == 1
                ? context.getString(R.string.coupon_type_coupon)
                : type == 2
                ? context.getString(R.string.coupon)
                : context.getString(R.string.coupon_type_voucher);
    }

    /**
     * Branches on expireTime. With 0, it reformats startTime and endTime from server to display
     * format into the range string, leaving a side empty when that value is missing or fails to
     * parse. With -1, it returns the no-limit string.
     */
    public String getValidTime(Context context) {
        if (expireTime == 0) {
            String starts = "";
            String ends = "";
            if (!TextUtils.isEmpty(startTime)) {
                Date dateStart = DateUtils.parse(startTime, DateFormats.SERVER_TIME);
                if (dateStart != null) {
                    starts = DateUtils.format(dateStart, DateFormats.DISPLAY_DATE);
                }
            }
            if (!TextUtils.isEmpty(endTime)) {
                Date dateEnd = DateUtils.parse(endTime, DateFormats.SERVER_TIME);
                if (dateEnd != null) {
                    ends = DateUtils.format(dateEnd, DateFormats.DISPLAY_DATE);
                }
            }
            return context.getString(R.string.coupon_time_bond, starts, ends);
        } else if (expireTime == -1) {
            return context.getString(R.string.no_limit);
        }
        // Any other expireTime is divided by 86400 with integer division, so 172800 shows 2 and
        // 100000 shows 1.
        return context.getString(R.string.coupon_expire_time, expireTime / 86400);
    }

    /**
     * For type 1, returns the minimum-spend condition when minPrice is positive; for type 2, the
     * maximum-discount cap when maxPrice is positive; otherwise each type gets its own no-limit
     * text. Other types return the raw title field rather than getTitle's empty-string fallback.
     */
    public String getPayUseLimit(Context context) {

        return type == 1
                ? minPrice > 0
                ? context.getString(R.string.coupon_full_minus, CommonUtils
                .formatFenToYuan(minPrice))
                : context.getString(R.string.consume_no_limit)
                : type == 2
                ? maxPrice > 0
                ? context.getString(R.string.max_discount_price, CommonUtils
                .formatFenToYuan(maxPrice))
                : context.getString(R.string.discount_no_limit)
                : title;
    }

    /**
     * Type 1 formats price from fen, and types 2 and 4 both show the rate cast to int, so 85.9
     * becomes 85 before formatTenths. Other types give an empty string.
     */
    public String getPayDiscountStr(Context context) {
        return type == 1 ? context
                .getString(R.string.pay_discount_money_str, CommonUtils
                        .formatFenToYuan(price))
                : type == 2 ? context
                .getString(R.string.discount_info, CommonUtils
                        .formatTenths((int) rate))
                : type == 4 ? context
                .getString(R.string.discount_info, CommonUtils
                        .formatTenths((int) rate))
                : "";
    }

    /**@Description 消费满 优惠 */
    public String getCouponDetail(Context context) {
        // Uses minPrice and price whatever the type, so for rate-based types the second amount is
        // whatever price happens to hold.
        return context.getString(R.string.consume_full_discount,
                                 CommonUtils.formatFenToYuan(minPrice),
                                 CommonUtils.formatFenToYuan(price));
    }

    /**
     * Unlike getPayDiscountStr, type 4 falls through to summary here, and type 1 uses the compact
     * fen format instead of the yuan format.
     */
    public String getCouponStr(Context context) {
        return type == 1 ? context
                .getString(R.string.price_yuan, CommonUtils
                        .formatFenCompact(price))
                : type == 2
                ? context.getString(R.string.discount_info, CommonUtils
                .formatTenths((int) rate))
                : summary;
    }

    /**
     * Builds styled text where one character is drawn at 60% size. That is the first character for
     * type 1 and the last for types 2 and 4, and other types get an empty builder, so the result
     * is never null.
     */
    public SpannableStringBuilder getPriceStr(Context context) {

        SpannableStringBuilder style = null;
        if (type == 1) {
            String resultStr = context.getString(R.string.money_rmb, CommonUtils
                    .formatFenCompact(price));
            style = new SpannableStringBuilder(resultStr);
            style.setSpan(new RelativeSizeSpan(0.6f), 0, 1,
                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (type == 2 || type == 4) {
            String resultStr = context
                    .getString(R.string.discount_info, CommonUtils
                            .formatTenths((int) rate));
            style = new SpannableStringBuilder(resultStr);
            style.setSpan(new RelativeSizeSpan(0.6f), style.length() - 1,
                          style.length(),
                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            style = new SpannableStringBuilder("");
        }
        return style;
    }

    /**
     * Returns the bare number with no resource text: the compact price for type 1, the truncated
     * rate for type 2, and an empty string for every other code, including 4.
     */
    public String getKeyPriceStr() {
        String result = "";
        if (type == 1) {
            result = CommonUtils.formatFenCompact(price);
        } else if (type == 2) {
            result = CommonUtils.formatTenths((int) rate);
        }
        return result;
    }

    /**
     * Uses the same type branches as getPayUseLimit but with the use-no-condition texts. Types
     * other than 1 and 2 get the have_no string from a different package's resource class instead
     * of the title.
     */
    public String getUseLimit(Context context) {
        String useLimit = type == 1
                ? minPrice > 0
                ? context.getString(R.string.coupon_full_minus,
                                    CommonUtils.formatFenToYuan(minPrice))
                : context.getString(R.string.coupon_use_no_condition)
                : type == 2
                ? maxPrice > 0
                ? context.getString(R.string.max_discount_price, CommonUtils
                .formatFenToYuan(maxPrice))
                : context.getString(R.string.discount_use_no_condition)
                : context.getString(io.rong.imkit.R.string.have_no);
        return useLimit;
    }

    /**
     * Sender 1 overrides the type entirely and returns desc, or an empty string when desc is null.
     * Otherwise types 1 and 2 follow getUseLimit, type 4 gets the manhour_discount text, and any
     * other code gets the custom no-condition text.
     */
    public String getCouponItemUseLimit(Context context) {
        String useLimit = sender == 1 ? (desc != null ? desc : "") : type == 1
                ? minPrice > 0
                ? context.getString(R.string.coupon_full_minus,
                                    CommonUtils.formatFenToYuan(minPrice))
                : context.getString(R.string.coupon_use_no_condition)
                : type == 2
                ? maxPrice > 0
                ? context.getString(R.string.max_discount_price, CommonUtils
                .formatFenToYuan(maxPrice))
                : context.getString(R.string.discount_use_no_condition)
                : type == 4
                ? context.getString(R.string.manhour_discount)
                : context.getString(R.string.custom_coupon_use_no_condition);

        return useLimit;
    }

    public boolean isTypeMinus() {
        return type == 1;
    }

    /**
     * Type 4 counts as a discount alongside 2, matching the rate-based branches in getPriceStr and
     * getPayDiscountStr.
     */
    public boolean isTypeDiscount() {
        return type == 2 || type == 4;
    }

    /**
     * Type 2 divides the float rate by 10, so 85 gives " 8.5". Type 1 divides the long price by
     * 100 with integer division, so 1250 gives " 12" with the remainder dropped. Other types
     * append summary.
     */
    public String getConditionStr(Context context) {
        String result = "";
        if (type == 2) {
            result = " " + (rate / 10) + context.getString(
                    R.string.discount_rate);
        } else if (type == 1) {
            result = " " + (price / 100) + context.getString(
                    R.string.discount_yuan);
        } else {
            result = " " + summary;
        }

        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns an empty string in place of a null or empty title, so bound views need no null
     * check.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        // Notifies data-binding observers with a fixed numeric property id so views bound to it
        // refresh. Setters that lack such a call change the value without telling observers.
        this.title = title;
        notifyPropertyChanged(15);
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(17);
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
        notifyPropertyChanged(12);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        // Substitutes a placeholder literal for a null or empty desc, whereas
        // getCouponItemUseLimit reads the field directly and uses an empty string instead.
        return desc != null && !desc.isEmpty() ? desc : "无";
    }

    public void setDesc(String desc) {
        this.desc = desc;
        notifyPropertyChanged(4);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        notifyPropertyChanged(5);
    }

    public int getSenderType() {
        // Writes a debug log entry on every read of this value.
        Logger.debug("DiscountInfo", "getSenderType");
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
        notifyPropertyChanged(13);
    }

    public long getBuyPrice() {
        return buyPrice;
    }

    /**
     * Two setBuyPrice overloads exist; this int one widens to long, and neither notifies
     * observers.
     */
    public void setBuyPrice(int buyPrice) {
        this.buyPrice = buyPrice;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
        notifyPropertyChanged(11);
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public CarShop getShop() {
        return shop;
    }

    public void setShop(CarShop shop) {
        this.shop = shop;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setBuyPrice(long buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int getExpireType() {
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
        notifyPropertyChanged(6);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    /**过期了？true没过期，false过期*/
    public boolean getExpire() {
        boolean result = true;
        // The result stays true when endTime is empty or fails to parse, and turns false only when
        // the current time is strictly after the parsed end. Example: an end one second in the
        // past gives false.
        if (!TextUtils.isEmpty(endTime)) {
            Date dateEnd = DateUtils.parse(endTime, DateFormats.SERVER_TIME);
            Date nowTime = new Date(System.currentTimeMillis());
            if (dateEnd != null &&
                    nowTime.getTime() - dateEnd.getTime() > 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Static nested, so it deserializes without an enclosing DiscountInfo. Its senUserNum field
     * carries the SendUserNum key, and a totalNum of -1 is read as unlimited by getCanSendNumTxt
     * and getNum.
     */
    public static class Statistics implements Serializable {
        @SerializedName("SendUserNum")
        public int senUserNum;
        @SerializedName("SendNum")
        public int sendNum;
        /**下发总数*/
        @SerializedName("Total")
        public int totalNum;
        /**使用数量*/
        @SerializedName("UsedNum")
        public int usedNum;
        /**过期数量*/
        @SerializedName("ExpiredNum")
        public int expiredNum;
        /**废弃数量*/
        @SerializedName("AbandonNum")
        public int abandonNum;
    }
}
