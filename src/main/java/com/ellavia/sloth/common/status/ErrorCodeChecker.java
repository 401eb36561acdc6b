/*
 * Treats an integer status code as success exactly when it equals zero.
 */
package com.ellavia.sloth.common.status;

public class ErrorCodeChecker {
    public static boolean isZero(int errorCode) {
        return errorCode == 0;
    }

    public static boolean isSuccess(int errorCode) {
        return isZero(errorCode);
    }
}
