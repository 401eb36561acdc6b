/*
 * Plain holder for an error code and message with getters and setters; error_code stays 0 until it
 * is set.
 */
package com.ellavia.s4s.model;

public class ErrorResponse {

    int error_code;
    String error_msg;

    public int getErrorCode() {
        return error_code;
    }
    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorCode(int code) {
        this.error_code = code;
    }

    public void setErrorMsg(String msg) {
        this.error_msg = msg;
    }
}
