/*
 * Adapts MasterShopManageActivity.onSaveResponse to a raw RxJava Action1. Every item delivered to
 * call is cast to BaseResponse, so an item of any other type fails there with ClassCastException.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.model.BaseResponse;

import rx.functions.Action1;

final class MasterShopManageResponseAction implements Action1 {
    private final MasterShopManageActivity activity;

    private MasterShopManageResponseAction(MasterShopManageActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MasterShopManageActivity activity) {
        return new MasterShopManageResponseAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSaveResponse((BaseResponse) o);
    }
}
