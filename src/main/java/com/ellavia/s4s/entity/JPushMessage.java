/*
 * Carries a string payload, a boolean flag and an integer count.
 */
package com.ellavia.s4s.entity;

public class JPushMessage {
    public String data;
    public boolean rongMsg;
    public int unread;
}
