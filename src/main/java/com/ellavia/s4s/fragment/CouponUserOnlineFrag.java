/*
 * Turns a bundle that holds a User and a string status into the int arguments its parent reads;
 * loading and display are all inherited.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;

import com.ellavia.s4s.account.User;

/**
 * The coupon tab of CustomerActivity: the coupons of the "user" argument in the status given as
 * the string "coupon_status".
 */
public class CouponUserOnlineFrag extends CouponTabFragment {

    public static CouponUserOnlineFrag newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        // "user" must hold a User and "coupon_status" a decimal string such as "1"; otherwise
        // newInstance throws.
        args.putInt("customer_id", ((User) bundle.getSerializable("user")).getId());
        args.putInt("coupon_status", Integer.parseInt(bundle.getString("coupon_status")));
        CouponUserOnlineFrag fragment = new CouponUserOnlineFrag();
        fragment.setArguments(args);
        return fragment;
    }
}
