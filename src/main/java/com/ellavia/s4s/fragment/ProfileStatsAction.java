/*
 * Action1 that casts each emitted item to ServiceInfo and forwards it to
 * ProfileFragment.onServiceInfo.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.ServiceInfo;

import rx.functions.Action1;

final class ProfileStatsAction implements Action1 {

    private final ProfileFragment fragment;

    private ProfileStatsAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProfileFragment fragment) {
        return new ProfileStatsAction(fragment);
    }

    @Override
    public void call(Object argument) {
        // A non-ServiceInfo item throws ClassCastException here, and null is passed on as null.
        fragment.onServiceInfo((ServiceInfo) argument);
    }
}
