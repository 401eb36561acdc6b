/*
 * RxJava Action1 that casts each emitted object to VehicleInfo and passes it to
 * FinanceFragment.onVehicleInfoEvent; any other type throws ClassCastException.
 */
package com.ellavia.s4s.fragment;

import com.ellavia.s4s.listener.VehicleInfo;

import rx.functions.Action1;

final class FinanceRecordAction implements Action1 {
    private final FinanceFragment fragment;

    private FinanceRecordAction(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FinanceFragment fragment) {
        return new FinanceRecordAction(fragment);
    }

    @Override
    public void call(Object object) {
        this.fragment.onVehicleInfoEvent((VehicleInfo) object);
    }
}
