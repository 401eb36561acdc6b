/*
 * Has no setters or constructor, so its fields are filled only by deserialization.
 */
package com.ellavia.s4s.network;

/**
 * Envelope of the replies that HttpManager.observerTransform unwraps: code 0 carries data, any
 * other code is an error described by message.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
