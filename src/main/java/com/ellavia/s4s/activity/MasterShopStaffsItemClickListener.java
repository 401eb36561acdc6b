/*
 * Click listener bound to one ShopUser that forwards clicks to StaffListAdapter.callStaff with
 * that user and the clicked view. An adapter can therefore give each row its own listener; the
 * adapter, not the activity, receives the call.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import com.ellavia.s4s.entity.ShopUser;

final class MasterShopStaffsItemClickListener implements View.OnClickListener {
    private final MasterShopStaffsActivity.StaffListAdapter handler;
    private final ShopUser user;

    private MasterShopStaffsItemClickListener(MasterShopStaffsActivity.StaffListAdapter handler, ShopUser user) {
        this.handler = handler;
        this.user = user;
    }

    public static View.OnClickListener create(MasterShopStaffsActivity.StaffListAdapter handler, ShopUser user) {
        return new MasterShopStaffsItemClickListener(handler, user);
    }

    @Override
    public void onClick(View view) {
        handler.callStaff(user, view);
    }
}
