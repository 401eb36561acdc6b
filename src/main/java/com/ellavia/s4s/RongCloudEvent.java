/*
 * A process-wide cache of chat user info, keyed by the id each UserInfo reports. Adding a user
 * whose id is already present replaces the earlier entry.
 */
package com.ellavia.s4s;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the chat users' names and avatars that the chat screens resolved, by Rong user id.
 */
public class RongCloudEvent {
    private static RongCloudEvent instance;
    private final Map<String, UserInfo> userInfos = new HashMap<>();

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static RongCloudEvent getInstance() {
        if (instance == null) {
            instance = new RongCloudEvent();
        }
        return instance;
    }

    /** Null for a user not resolved yet. */
    public UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }

    public void addUserInfo(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
    }
}
