/*
 * Connects the dispatch screen's views to the target activity's fields and sends taps from six
 * views to its one click(View) method. bind finds each view by id through the finder, which throws
 * when a required view is missing, and casts it into the matching field. Clickable views also get
 * a debouncing listener that passes the tapped view on. unbind nulls every field that bind
 * assigned, so the activity stops holding the views. bind has to run after the layout is set and
 * before any bound field is read.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class DispatchCustomerAcitivity$$ViewBinder<T extends com.ellavia.s4s.activity.DispatchCustomerAcitivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener must come right after
        // its own findRequiredView; the next lookup reassigns it.
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name, "field 'nameTxt'");
        // The time view and the back arrow are looked up by ids from the io.rong.imkit R class
        // rather than the app's own R class. Tapping the time view reaches click(), which opens
        // the date range picker.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.time, "field 'mTimeTxt' and method 'click'");
        target.mTimeTxt = finder.castView(view, io.rong.imkit.R.id.time, "field 'mTimeTxt'");
        // DebouncingOnClickListener ignores repeated taps in quick succession and then calls
        // doClick. Every listener here forwards to the same click(View), which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.department_name, "field 'mDepartmentName' and method 'click'");
        target.mDepartmentName = finder.castView(view, R.id.department_name, "field 'mDepartmentName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.subtract, "field 'subtract' and method 'click'");
        target.subtract = finder.castView(view, R.id.subtract, "field 'subtract'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.plus, "field 'plus' and method 'click'");
        target.plus = finder.castView(view, R.id.plus, "field 'plus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.click(v);
            }
        });
        // From here on the edit fields and their overlay hint texts only get fields and no
        // listener; the activity adds their text watchers itself in initViews.
        view = finder.findRequiredView(source, R.id.dispatch_coupon_number, "field 'mCouponNumberEdit'");
        target.mCouponNumberEdit = finder.castView(view, R.id.dispatch_coupon_number, "field 'mCouponNumberEdit'");
        view = finder.findRequiredView(source, R.id.customer_tel, "field 'mCustomerTelEdit'");
        target.mCustomerTelEdit = finder.castView(view, R.id.customer_tel, "field 'mCustomerTelEdit'");
        view = finder.findRequiredView(source, R.id.customer_tel_behind, "field 'mTelEditBehind'");
        target.mTelEditBehind = finder.castView(view, R.id.customer_tel_behind, "field 'mTelEditBehind'");
        view = finder.findRequiredView(source, R.id.send_note, "field 'mSendNote'");
        target.mSendNote = finder.castView(view, R.id.send_note, "field 'mSendNote'");
        view = finder.findRequiredView(source, R.id.car_vih, "field 'mCarVIHEdit'");
        target.mCarVIHEdit = finder.castView(view, R.id.car_vih, "field 'mCarVIHEdit'");
        view = finder.findRequiredView(source, R.id.car_vih_behind, "field 'mCarVINEditBehind'");
        target.mCarVINEditBehind = finder.castView(view, R.id.car_vih_behind, "field 'mCarVINEditBehind'");
        view = finder.findRequiredView(source, R.id.desc_edit_behind, "field 'mDescEditBehind'");
        target.mDescEditBehind = finder.castView(view, R.id.desc_edit_behind, "field 'mDescEditBehind'");
        view = finder.findRequiredView(source, R.id.desc_edit, "field 'mDescEdit'");
        target.mDescEdit = finder.castView(view, R.id.desc_edit, "field 'mDescEdit'");
        view = finder.findRequiredView(source, R.id.qrcode_note_edit_behind, "field 'mQrcodeNoteBehind'");
        target.mQrcodeNoteBehind = finder.castView(view, R.id.qrcode_note_edit_behind, "field 'mQrcodeNoteBehind'");
        view = finder.findRequiredView(source, R.id.qrcode_note_edit, "field 'mQrcodeNoteEdit'");
        target.mQrcodeNoteEdit = finder.castView(view, R.id.qrcode_note_edit, "field 'mQrcodeNoteEdit'");
        view = finder.findRequiredView(source, R.id.staff_name, "field 'mStaffName' and method 'click'");
        target.mStaffName = finder.castView(view, R.id.staff_name, "field 'mStaffName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, io.rong.imkit.R.id.custom_actionbar_back, "field 'back'");
        target.back = finder.castView(view, io.rong.imkit.R.id.custom_actionbar_back, "field 'back'");
        // dispatch_coupon gets no field: the view is only looked up so that the submit tap reaches
        // click().
        view = finder.findRequiredView(source, R.id.dispatch_coupon, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, in the same order; dispatch_coupon needs
        // nothing here because it was never stored.
        target.nameTxt = null;
        target.mTimeTxt = null;
        target.mDepartmentName = null;
        target.subtract = null;
        target.plus = null;
        target.mCouponNumberEdit = null;
        target.mCustomerTelEdit = null;
        target.mTelEditBehind = null;
        target.mSendNote = null;
        target.mCarVIHEdit = null;
        target.mCarVINEditBehind = null;
        target.mDescEditBehind = null;
        target.mDescEdit = null;
        target.mQrcodeNoteBehind = null;
        target.mQrcodeNoteEdit = null;
        target.mStaffName = null;
        target.back = null;
    }
}
