/*
 * Adapts MasterShopAddStaffsActivity.onAvatarUploaded to a raw RxJava Action1, so it can be passed
 * wherever an Action1 is expected. Each item is cast to AvatarResponse before the call, and any
 * other type throws ClassCastException.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.rsp.AvatarResponse;

import rx.functions.Action1;

final class MasterShopAddStaffsAvatarAction implements Action1 {
    private final MasterShopAddStaffsActivity activity;
 
    private MasterShopAddStaffsAvatarAction (MasterShopAddStaffsActivity activity) {
        this.activity = activity;
    }
 
    public static Action1 create(MasterShopAddStaffsActivity activity) {
        return new MasterShopAddStaffsAvatarAction(activity);
    }
 
    @Override
    public void call(final Object o) {
        activity.onAvatarUploaded((AvatarResponse) o);
    }
}
