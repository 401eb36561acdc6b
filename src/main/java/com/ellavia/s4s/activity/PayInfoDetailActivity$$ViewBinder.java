/*
 * Binds the eleven TextView fields of a PayInfoDetailActivity to views in its inflated layout, and
 * clears them again. The activity calls ButterKnife.bind after setContentView, which runs bind.
 * unbind drops every reference that bind set.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;

public class PayInfoDetailActivity$$ViewBinder<T extends com.ellavia.s4s.activity.PayInfoDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair looks up a view by id in source and casts it to the field's type. findRequiredView
     * fails with the quoted field description if the id is absent, so every id here must exist in
     * the layout the target inflates. The fields are package-private, which lets this class, in
     * the same package, assign them directly.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_price, "field 'mPayPrice'");
        target.mPayPrice = finder.castView(view, R.id.pay_price, "field 'mPayPrice'");
        view = finder.findRequiredView(source, R.id.sever_type, "field 'mServerType'");
        target.mServerType = finder.castView(view, R.id.sever_type, "field 'mServerType'");
        view = finder.findRequiredView(source, R.id.car_no, "field 'mCarNo'");
        target.mCarNo = finder.castView(view, R.id.car_no, "field 'mCarNo'");
        view = finder.findRequiredView(source, R.id.pay_time, "field 'mPayTime'");
        target.mPayTime = finder.castView(view, R.id.pay_time, "field 'mPayTime'");
        view = finder.findRequiredView(source, R.id.pay_num, "field 'mPayNum'");
        target.mPayNum = finder.castView(view, R.id.pay_num, "field 'mPayNum'");
        view = finder.findRequiredView(source, R.id.pay_type, "field 'mPayType'");
        target.mPayType = finder.castView(view, R.id.pay_type, "field 'mPayType'");
        view = finder.findRequiredView(source, R.id.real_price, "field 'mRealPrice'");
        target.mRealPrice = finder.castView(view, R.id.real_price, "field 'mRealPrice'");
        view = finder.findRequiredView(source, R.id.withdraw_fee, "field 'mWithdrawFee'");
        target.mWithdrawFee = finder.castView(view, R.id.withdraw_fee, "field 'mWithdrawFee'");
        view = finder.findRequiredView(source, R.id.send_passcard_txt, "field 'mSendPassCardTxt'");
        target.mSendPassCardTxt = finder.castView(view, R.id.send_passcard_txt, "field 'mSendPassCardTxt'");
        view = finder.findRequiredView(source, R.id.user_desc, "field 'mUserDescTxt'");
        target.mUserDescTxt = finder.castView(view, R.id.user_desc, "field 'mUserDescTxt'");
        view = finder.findRequiredView(source, R.id.s4s_desc, "field 'mS4SDescTxt'");
        target.mS4SDescTxt = finder.castView(view, R.id.s4s_desc, "field 'mS4SDescTxt'");
    }

    /**
     * Nulls exactly the fields that bind set, one for one, so a field added to bind needs a
     * matching line here.
     */
    @Override public void unbind(T target) {
        target.mPayPrice = null;
        target.mServerType = null;
        target.mCarNo = null;
        target.mPayTime = null;
        target.mPayNum = null;
        target.mPayType = null;
        target.mRealPrice = null;
        target.mWithdrawFee = null;
        target.mSendPassCardTxt = null;
        target.mUserDescTxt = null;
        target.mS4SDescTxt = null;
    }
}
