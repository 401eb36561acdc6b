/*
 * Groups lists of MyActivity, Consultant and User objects delivered together.
 */
package com.ellavia.s4s.entity;

import com.ellavia.s4s.account.User;

import java.util.List;

public class ChatInfoData {

    public List<MyActivity> activitys;
    public List<Consultant> s4susers;
    public List<User> users;

}
