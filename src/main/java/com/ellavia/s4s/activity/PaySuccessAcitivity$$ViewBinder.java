/*
 * Binds the ten view fields of a PaySuccessAcitivity to its inflated layout and wires the see_more
 * view to the activity's click method. unbind clears the fields again. The activity calls
 * ButterKnife.bind after setContentView, which runs bind.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class PaySuccessAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.PaySuccessAcitivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every id is required, so a missing view fails the lookup with the quoted description.
     * castView converts each view to the field's declared type: LinearLayout for the three
     * *_linear views and TextView for the rest.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_num, "field 'mPayNumber'");
        target.mPayNumber = finder.castView(view, R.id.pay_num, "field 'mPayNumber'");
        // The description for see_more names both the field and the click method because the same
        // view serves both.
        view = finder.findRequiredView(source, R.id.see_more, "field 'mSeeMore' and method 'click'");
        target.mSeeMore = finder.castView(view, R.id.see_more, "field 'mSeeMore'");
        // DebouncingOnClickListener ignores further taps until the current one has been handled,
        // so a fast double tap toggles the details once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_time, "field 'mPayTime'");
        target.mPayTime = finder.castView(view, R.id.pay_time, "field 'mPayTime'");
        view = finder.findRequiredView(source, R.id.pay_price, "field 'mPayPrice'");
        target.mPayPrice = finder.castView(view, R.id.pay_price, "field 'mPayPrice'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'mShopName'");
        target.mShopName = finder.castView(view, R.id.shop_name, "field 'mShopName'");
        view = finder.findRequiredView(source, R.id.car_linear, "field 'mCarLinear'");
        target.mCarLinear = finder.castView(view, R.id.car_linear, "field 'mCarLinear'");
        view = finder.findRequiredView(source, R.id.service_linear, "field 'mServiceLinear'");
        target.mServiceLinear = finder.castView(view, R.id.service_linear, "field 'mServiceLinear'");
        view = finder.findRequiredView(source, R.id.pay_linear, "field 'mPayLinear'");
        target.mPayLinear = finder.castView(view, R.id.pay_linear, "field 'mPayLinear'");
        view = finder.findRequiredView(source, R.id.service_type, "field 'mServiceType'");
        target.mServiceType = finder.castView(view, R.id.service_type, "field 'mServiceType'");
        view = finder.findRequiredView(source, R.id.car_model, "field 'mCarModel'");
        target.mCarModel = finder.castView(view, R.id.car_model, "field 'mCarModel'");
    }

    /**
     * Only the fields are cleared; the listener set in bind is left on the view.
     */
    @Override public void unbind(T target) {
        target.mPayNumber = null;
        target.mSeeMore = null;
        target.mPayTime = null;
        target.mPayPrice = null;
        target.mShopName = null;
        target.mCarLinear = null;
        target.mServiceLinear = null;
        target.mPayLinear = null;
        target.mServiceType = null;
        target.mCarModel = null;
    }
}
