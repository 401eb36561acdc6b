/*
 * Wraps a staff member's user record and role so chat screens can show a name, an avatar and a
 * role label; the name and icon are null when the user is missing.
 */
package com.ellavia.s4s.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;

import java.io.Serializable;

/**
 * Gson entity for a shop staff member in a chat ("s4susers"); name and icon come from its User.
 */
public class Consultant implements Serializable {
    @SerializedName("Id")
    private int id;
    @SerializedName("User")
    private User user;
    @SerializedName("Role")
    private int role;

    public User getUser() {
        return user;
    }

    public String getConsultantName() {
        return user == null ? null : user.getUserDisplayName();
    }

    public String getConsultantIcon() {
        return user == null ? null : user.getAvatarUrl();
    }

    /**
     * Roles 1 to 5 as in ShopUser; any other value gives an empty string.
     */
    public String getRoleString(Context context) {
        // The role is one-based against the array, e.g. role 2 with a five-entry array gives
        // roles[1]; a role of 0, a negative role or one past the array's length gives "".
        String[] roles = context.getResources().getStringArray(R.array.consultant_roles);
        return role >= 1 && role <= roles.length ? roles[role - 1] : "";
    }
}
