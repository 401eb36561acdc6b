/*
 * Mutable holder with one public String field, code, initially null.
 */
package com.ellavia.s4s.listener;

public class CodeHolder {
    public String code;
}
