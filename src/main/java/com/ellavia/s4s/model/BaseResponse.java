/*
 * Base for server replies: Gson maps the JSON keys "code" and "msg" onto the error fields, and
 * subclasses add their payloads.
 */
package com.ellavia.s4s.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    /**
     * Integer rather than int, so a reply without "code" leaves this null instead of 0.
     */
    @SerializedName("code")
    public Integer error_code;
    @SerializedName("msg")
    public String error_msg;

    public Integer getErrorCode(){
        return error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    @Override
    public String toString() {
        return "error_code:" + error_code + ",error_msg:" + error_msg;
    }
}
