/*
 * Request built on BaseRequest rather than CommonTokenRequest, so it carries the device fields
 * captured at construction. It adds sid, cid, a consume type, a question type, start and num, each
 * set through setters.
 */
package com.ellavia.s4s.model.req;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.model.BaseRequest;

public class PointDetailRequest extends BaseRequest {

    @SerializedName("sid")
    private String sid;

    /**
     * The Java field type is sent as "consume_type", while questionType takes the JSON key "type".
     * setType and setQuestionType therefore fill different keys.
     */
    @SerializedName("consume_type")
    private String type;

    @SerializedName("num")
    private String num;

    @SerializedName("type")
    private String questionType;

    @SerializedName("cid")
    private String cid;

    @SerializedName("start")
    private String start;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public String getStart() {
        return start;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Set-only; questionType has no getter.
     */
    public void setQuestionType(String questionType) {

        this.questionType = questionType;
    }
}
