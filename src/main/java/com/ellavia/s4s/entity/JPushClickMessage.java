/*
 * Holds one public string payload field, with no logic or checks.
 */
package com.ellavia.s4s.entity;

public class JPushClickMessage {
    public String data;
}
