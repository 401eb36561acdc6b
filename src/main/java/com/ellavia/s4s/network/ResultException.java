/*
 * Unchecked, so it can pass through RxJava's onError; ProgressSubscriber reads its code and
 * message.
 */
package com.ellavia.s4s.network;

/**
 * A reply whose code is not 0, raised by HttpManager.observerTransform.
 */
public class ResultException extends RuntimeException {
    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
