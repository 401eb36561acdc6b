/*
 * Represents one issued coupon as mapped from server JSON by Gson, with its template under Tpl as
 * a DiscountInfo, the holder as a User, and extra holder data kept as raw JSON text in params. The
 * display helpers turn status codes, server time strings and the params JSON into text, using
 * DateUtils with DateFormats patterns and string resources from the given Context. Each params
 * helper parses the string again on every call and falls back to an empty string or a --
 * placeholder. The four boolean flags have no server key and change only through their accessors
 * or the public inmutable field.
 */
package com.ellavia.s4s.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.util.CommonUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon implements Serializable{
    @SerializedName("Id")
    private int id;

    @SerializedName("StartTime")
    private String startTime;

    @SerializedName("EndTime")
    private String endTime;

    @SerializedName("CouponCode")
    private String couponCode;

    @SerializedName("CouponID")
    private String couponId;

    @SerializedName("SenderId")
    private int senderId;

    @SerializedName("ComfirmUserId")
    private int confirmUserId;

    @SerializedName("SvrUid")
    private int svrUid;

    @SerializedName("Status")
    private int status;

    /**
     * The server's CreateTime is stored in the field named time, and getTimeStr formats it.
     */
    @SerializedName("CreateTime")
    private String time;

    @SerializedName("UserId")
    private String userId;

    @SerializedName("ShopId")
    private String shopId;

    /**
     * Java serialization of a Coupon also writes this User, so User must be serializable whenever
     * this field is set.
     */
    @SerializedName("User")
    private User user;

    @SerializedName("Tpl")
    private DiscountInfo discountInfo;

    /**
     * Raw JSON text read by the holder helpers below, which use the keys name, tel, car_no,
     * class_no and engine_no.
     */
    @SerializedName("Params")
    private String params;

    @SerializedName("OrderId")
    private String orderId;

    @SerializedName("UseTime")
    private String useTime;

    /**
     * Stored as a long in fen; getDiscountPrice returns only the formatted string, never this
     * number.
     */
    @SerializedName("DiscountPrice")
    private long discountPrice;

    @SerializedName("DepartmentId")
    private int departmentId;

    public boolean inmutable;

    private boolean choose;

    private boolean onlineUse;

    private boolean canUse;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    /**
     * Reparses CreateTime with the SERVER_TIME pattern, reformats it as TAKE_TIME_DISPLAY and
     * inserts it into the coupon_take_time resource. An empty or null time inserts an empty
     * string.
     */
    public String getTimeStr(Context context) {
        String time = TextUtils.isEmpty(this.time) ?
                "" : DateUtils.format(DateUtils.parse(this.time,DateFormats.SERVER_TIME),DateFormats.TAKE_TIME_DISPLAY);
        return context.getString(R.string.coupon_take_time,time);
    }

    /**
     * Maps status 2 to the expired text and 1 to the used text; 0 and every other code display as
     * not used.
     */
    public String getStatusDisplay(Context context) {
        return status == 2 ? context.getString(R.string.expired) :
                status == 1 ? context.getString(R.string.used) :
                        context.getString(R.string.not_used);
    }

    /**
     * Each bound is handled separately: a null or empty string, or one for which DateUtils.parse
     * returns null, leaves that slot empty. So a coupon with only an end time still shows its end
     * date inside coupon_time_bond.
     */
    public String getValidTime(Context context) {
        String startTimeStr = "";
        String endTimeStr = "";
        if (!TextUtils.isEmpty(startTime)) {
            Date startDate = DateUtils.parse(startTime, DateFormats.SERVER_TIME);
            if (startDate != null) {
                startTimeStr = DateUtils.format(startDate,DateFormats.VALID_DATE_DISPLAY);
            }
        }
        if (!TextUtils.isEmpty(endTime)) {
            Date endDate = DateUtils.parse(endTime, DateFormats.SERVER_TIME);
            if (endDate != null) {
                endTimeStr = DateUtils.format(endDate, DateFormats.VALID_DATE_DISPLAY);
            }
        }
        return context.getString(R.string.coupon_time_bond,startTimeStr,endTimeStr);
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isInmutable() {
        return inmutable;
    }

    public void setInmutable(boolean inmutable) {
        this.inmutable = inmutable;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isOnlineUse() {
        return onlineUse;
    }

    public void setOnlineUse(boolean onlineUse) {
        this.onlineUse = onlineUse;
    }

    /**
     * Joins name, tel, car_no, class_no and engine_no with four spaces between each pair.
     * optString gives an empty string for a missing key, so params of {"name":"A"} produce A
     * followed by sixteen spaces. Null or unparsable params return an empty string, and the parse
     * failure is only logged.
     */
    public String getUserInfo(Context context) {
        String userInfo = "";
        if (params != null) {
            try {
                JSONObject obj = new JSONObject(params);
                userInfo = "";
                userInfo += obj.optString("name");
                userInfo += "    ";
                userInfo += obj.optString("tel");
                userInfo += "    ";
                userInfo += obj.optString("car_no");
                userInfo += "    ";
                userInfo += obj.optString("class_no");
                userInfo += "    ";
                userInfo += obj.optString("engine_no");
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return userInfo;
    }

    /**
     * Returns the name value, or an empty string when params is null, the key is missing, or the
     * JSON does not parse.
     */
    public String getUserName(Context context) {
        String userName = "";
        if (params != null) {
            try {
                JSONObject obj = new JSONObject(params);
                userName += obj.optString("name");
                if (userName.isEmpty()){
                    userName = "";
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return userName;
    }

    /**
     * The -- placeholder is cleared only after the JSON parses, so a parse failure leaves it in
     * place; a parsed JSON with an empty or missing tel restores it.
     */
    public String getUserTel(Context context) {
        String tel = "-- ";
        if (params != null) {
            try {
                JSONObject obj = new JSONObject(params);
                tel = "";
                tel += obj.optString("tel");
                if (tel.isEmpty()){
                    tel = "-- ";
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return tel;
    }

    /**
     * Unlike getUserCarNo, this returns an empty string instead of the -- placeholder when there
     * is no car_no value or params cannot be read.
     */
    public String getUserCarNoPure() {
        String carNo = "";
        if (params != null) {
            try {
                JSONObject obj = new JSONObject(params);
                if (obj.optString("car_no") != null) {
                    carNo = obj.optString("car_no");
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return carNo;
    }

    /**
     * Uses the same fallback rules as getUserTel, applied to car_no.
     */
    public String getUserCarNo(Context context) {
        String carNo = "-- ";
        if (params != null) {
            try {
                JSONObject obj = new JSONObject(params);
                carNo = "";
                carNo += obj.optString("car_no");
                if (carNo.isEmpty()){
                    carNo = "-- ";
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return carNo;
    }

    /**
     * Uses the same fallback rules as getUserTel, applied to class_no.
     */
    public String getClassNo(Context context) {
        String classNo = "-- ";
        if (params != null) {
            try {
                JSONObject obj = new JSONObject(params);
                classNo = "";
                classNo += obj.optString("class_no");
                if (classNo.isEmpty()){
                    classNo = "-- ";
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return classNo;
    }

    /**
     * Uses the same fallback rules as getUserTel, applied to engine_no.
     */
    public String getEngineNo(Context context) {
        String engineNo = "-- ";
        if (params != null) {
            try {
                JSONObject obj = new JSONObject(params);
                engineNo = "";
                engineNo += obj.optString("engine_no");
                if (engineNo.isEmpty()){
                    engineNo = "-- ";
                }
            } catch (JSONException e) {
                Logger.error("Coupon", "parse params exception");
            }
        }
        return engineNo;
    }

    public String getUseTime() {
        return useTime;
    }

    /**
     * String concatenation turns a null couponId into the four-letter text null instead of
     * returning null.
     */
    public String getCouponID(Context context) {
        String couponIDStr = "";
        couponIDStr += couponId;
        return couponIDStr;
    }

    /**
     * Formats the stored long through CommonUtils.formatFenToYuan on every call.
     */
    public String getDiscountPrice() {
        return CommonUtils.formatFenToYuan(discountPrice);
    }


    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getConfirmUserId() {
        return confirmUserId;
    }

    public void setConfirmUserId(int confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public int getSvrUid() {
        return svrUid;
    }

    public void setSvrUid(int svrUid) {
        this.svrUid = svrUid;
    }
}
