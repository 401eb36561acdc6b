/*
 * Request body with the same fields and JSON keys as AddManHourRequest, plus an id serialized as
 * "mid". It is built with a shop id, filled through setters and then serialized by Gson.
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;

public class EditManHourRequest extends CommonTokenRequest {


    /**
     * These keys are declared here separately from AddManHourRequest, so a change to one class's
     * keys does not carry over to the other.
     */
    @SerializedName("st")
    private String startTime;
    @SerializedName("et")
    private String endTime;
    @SerializedName("ct")
    private String mCount;
    @SerializedName("dt")
    private String dCount;
    @SerializedName("dis")
    private String discount;
    @SerializedName("ty")
    private String type;
    @SerializedName("sp")
    private String spdays;
    @SerializedName("sid")
    private String sid;

    /**
     * The Java field is id but the JSON key is "mid"; getId and setId use the Java name.
     */
    @SerializedName("mid")
    private String id;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getmCount() {
        return mCount;
    }

    public String getdCount() {
        return dCount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getType() {
        return type;
    }

    public String getSpdays() {
        return spdays;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setmCount(String mCount) {
        this.mCount = mCount;
    }

    public void setdCount(String dCount) {
        this.dCount = dCount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSpdays(String spdays) {
        this.spdays = spdays;
    }

    /**
     * The only constructor takes the shop id; id stays null until setId is called.
     */
    public EditManHourRequest(String sid) {
        this.sid = sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
