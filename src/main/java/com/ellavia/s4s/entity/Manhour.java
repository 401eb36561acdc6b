/*
 * Maps a JSON record with capitalized keys: a time window, a remaining count, an optional
 * discount, an attached shop, and two unannotated selection and enabled flags. Helper methods
 * format these into user-facing text through string resources.
 */
package com.ellavia.s4s.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ellavia.S4SFinancialClient.R;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes discountInfo and shop, so their types must be
 * serializable whenever these fields are non-null.
 */
public class Manhour implements Serializable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Default")
    private boolean isDeafult;
    @SerializedName("Type")
    private int type;
    @SerializedName("Count")
    private int count;
    @SerializedName("Onday")
    private boolean onDay;
    @SerializedName("Discount")
    private DiscountInfo discountInfo;
    /**
     * With no annotation, these two flags bind, under Gson's default naming, only to keys that
     * match their field names; otherwise they change only through the setters.
     */
    private boolean isSelected;
    private boolean isEnabled;
    @SerializedName("Expire")
    private boolean expire;
    @SerializedName("Start")
    private String startTime;  // 开始时间
    @SerializedName("End")
    private String endTime;    // 结束时间
    @SerializedName("Shop")
    private CarShop shop;

    @SerializedName("Discount")
    public CarShop getShop() {
        return shop;
    }

    public void setShop(CarShop shop) {
        this.shop = shop;
    }

    /**
     * Needs both ends present: start "09:00" and end "18:00" give "09:00 - 18:00"; if either is
     * null the result is an empty string rather than a partial range.
     */
    public String getManhourTimes() {
        if (startTime != null && endTime != null) {
            return startTime + " - " + endTime;
        }
        return "";
    }
    
    /**
     * A null discount yields an empty string without touching context; otherwise the rate is
     * inserted into the manhour_discount_info resource format.
     */
    public String getManhourDiscount(Context context) {
        if (discountInfo == null) {
            return "";
        }
        return context.getString(R.string.manhour_discount_info, discountInfo.getRate());
    }

    /**
     * Context is always dereferenced here. The special values are checked first: 0 uses the empty
     * text, 1 the single-left text and -1 the unlimited text. Any other count, including other
     * negatives, falls to the general format, so 5 gives manhour_left with 5.
     */
    public String getManhourLeft(Context context) {
        if (count == 0) {
            return context.getString(R.string.manhour_left_empty);
        } else if (count == 1) {
            return context.getString(R.string.manhour_left_less, count);
        } else if (count == -1) {
            return context.getString(R.string.manhour_left_unlimit);
        } else {
            return context.getString(R.string.manhour_left, count);
        }
    }
    
    /**
     * Returns the same flag as isSelected().
     */
    public boolean getSelected() {
        return this.isSelected;
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isDeafult() {
        return isDeafult;
    }

    public void setDeafult(boolean deafult) {
        isDeafult = deafult;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isOnDay() {
        return onDay;
    }

    public void setOnDay(boolean onDay) {
        this.onDay = onDay;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
