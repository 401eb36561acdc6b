/*
 * Adapts MasterShopManageActivity.onSyncEvent to a raw RxJava Action1 and casts each incoming item
 * to ServiceInfo. An item of another type throws ClassCastException before the activity is
 * reached.
 */
package com.ellavia.s4s.activity;

import com.ellavia.s4s.listener.ServiceInfo;

import rx.functions.Action1;

final class MasterShopManageResultAction implements Action1 {
    private final MasterShopManageActivity activity;

    private MasterShopManageResultAction(MasterShopManageActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MasterShopManageActivity activity) {
        return new MasterShopManageResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSyncEvent((ServiceInfo) o);
    }
}
