/*
 * Holds one post record that Gson fills from the JSON keys named in the annotations, and extends
 * BaseObservable so data-binding layouts can read it. Each field has a plain getter and setter,
 * apart from two getters that compute display text. getShusName swaps an empty name for a fixed
 * default label. getDayBetween turns createTime into a relative label counted in whole days, hours
 * or minutes before the current time. Both computed getters read only the stored fields and the
 * clock, so they can be called in any order.
 */
package com.ellavia.s4s.entity;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Serializable, so a whole post can be put into a Bundle or Intent as a Serializable extra.
 */
public class ShopPost extends BaseObservable implements Serializable{
    @SerializedName("Id")
    private int id;
    @SerializedName("ShopId")
    private int shopId;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("QuestionId")
    private int questionId;
    @SerializedName("ShusrId")
    private int shusrId;
    /**
     * Filled from the JSON key ShusrName, although the field and its accessors are spelled
     * shusName.
     */
    @SerializedName("ShusrName")
    private String shusName;
    @SerializedName("Type")
    private int type;
    @SerializedName("Content")
    private String content;
    @SerializedName("Status")
    private int status;
    @SerializedName("Like")
    private int like;
    @SerializedName("Hate")
    private int hate;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("UpdateTime")
    private String updateTime;
    @SerializedName("Params")
    private String params;
    @SerializedName("UserAccount")
    private String userAccount;

    public void setId(int id){
        this.id=id;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setUserId(int userId){
        this.userId=userId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setShusrId(int shusrId) {
        this.shusrId = shusrId;
    }

    public void setShusName(String shusName) {
        this.shusName = shusName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setHate(int hate) {
        this.hate = hate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getId(){
        return id;
    }

    public int getShopId() {
        return shopId;
    }

    public int getUserId(){
        return userId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getShusrId() {
        return shusrId;
    }

    /**
     * Returns the fixed default name when the stored name is null or empty, so a bound view never
     * shows a blank author.
     */
    public String getShusName() {
        return TextUtils.isEmpty(shusName)?"星河用户":shusName;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getLike() {
        return like;
    }

    public int getHate() {
        return hate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getParams() {
        return params;
    }

    /**
     * Measures the time from createTime to now, both handled in the DATE_TIME pattern, and reports
     * the largest whole unit. For a gap of 7,500,000 ms, days are 0 and seconds are 7500, so it
     * returns 2 followed by the hours suffix. Returns an empty string when createTime is null,
     * empty or cannot be parsed.
     */
    public String getDayBetween(Context context) {
        if(TextUtils.isEmpty(createTime))
            return "";
        // Now is formatted to text in the same pattern so that diffMillis parses both sides alike.
        String now = DateUtils.formatNow(DateFormats.DATE_TIME);
        try {
            // elapsed milliseconds between createTime and now
            long day = DateUtils.diffMillis(createTime,now,
                    DateFormats.DATE_TIME);
            // One day is 86,400,000 ms, and integer division drops the remainder, so a gap of 23
            // hours 59 minutes still gives 0 days.
            int tempDay = (int)(day/(1000L*3600L*24L));
            if(tempDay > 0){
                return tempDay+"天前";
            }else if(day/(1000) > 0){
                int second = (int)(day/(1000L));
                // Within the same day, 3600 seconds or more reports whole hours, 60 to 3599
                // seconds reports whole minutes, and under 60 reports the just-now label.
                if(second >= 3600){
                    return second/3600+"小时前";
                }else if(second >= 60){
                    return second/60+"分钟前";
                }else{
                    return "刚刚";
                }
            }else {
                // Reached when the difference is under one second or is not positive.
                return "刚刚";
            }
        } catch (ParseException e) {
            // A parse failure is only printed, and control falls through to the empty-string
            // return.
            e.printStackTrace();
        }

        return "";
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
