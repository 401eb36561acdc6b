/*
 * Gson maps the JSON keys "Token" and "User" onto two public fields.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;
import com.ellavia.s4s.account.User;

/**
 * 绅士师傅登陆返回
 */
public class LoginExplicitData {

    @SerializedName("Token")
    public String token;

    @SerializedName("User")
    public User user;
}
