/*
 * Binds SettingActivity's views and clicks. bind looks up each required view by resource id in the
 * source, casts it to its target field's type, and stores it on the target. For every clickable id
 * it attaches a debouncing listener that forwards to settingClick, so all taps on this screen
 * reach that one method. unbind sets the same seventeen fields back to null. bind must run after
 * the activity's layout is set, because a required view that is missing makes the lookup fail
 * instead of returning null.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

/**
 * The bound T extends SettingActivity, so a subclass can be bound as well, as long as it inherits
 * the fields and settingClick.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs both a field and a listener, so the view
        // found once is both cast and given its listener.
        View view;
        // castView checks the found view against the field's declared type. The description string
        // names the field, and it is what an error message shows when the id is missing or the
        // type does not match.
        target.mPushSwitch = finder.castView((View) finder.findRequiredView(source, R.id.push_switch, "field 'mPushSwitch'"), R.id.push_switch, "field 'mPushSwitch'");
        // mSlientTimeLinear is declared as a plain View, so no cast is needed and the listener is
        // attached straight to the field.
        target.mSlientTimeLinear =
                finder.findRequiredView(source, R.id.slient_time, "field 'mSlientTimeLinear' and method 'settingClick'");
        // DebouncingOnClickListener drops rapid repeat taps, so settingClick is not called twice
        // for one quick double tap.
        target.mSlientTimeLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        target.mPrinterTxt = finder.castView((View) finder.findRequiredView(source, R.id.printer, "field 'mPrinterTxt'"),
                R.id.printer, "field 'mPrinterTxt'");
        // The field name does not match the id here: swipe_switch fills mSmsSwitch. When tracing a
        // click, follow the id, not the field name.
        view = finder.findRequiredView(source, R.id.swipe_switch, "field 'mSmsSwitch' and method 'settingClick'");
        target.mSmsSwitch = finder.castView(view, R.id.swipe_switch, "field 'mSmsSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_person_info, "field 'mInformation' and method 'settingClick'");
        target.mInformation = finder.castView(view, R.id.setting_person_info, "field 'mInformation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_updata_password, "field 'mPassword' and method 'settingClick'");
        target.mPassword = finder.castView(view, R.id.setting_updata_password, "field 'mPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_clear_cache, "field 'mCache' and method 'settingClick'");
        target.mCache = finder.castView(view, R.id.setting_clear_cache, "field 'mCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_check_version, "field 'mVersion' and method 'settingClick'");
        target.mVersion = finder.castView(view, R.id.setting_check_version, "field 'mVersion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        // The version display views and the QR views are looked up for their fields only. They get
        // no click listener.
        target.mUpdateIcon = finder.castView((View) finder.findRequiredView(source, R.id.update_icon, "field 'mUpdateIcon'"),
                R.id.update_icon, "field 'mUpdateIcon'");
        target.mVersionNumberTxt = finder.castView((View) finder.findRequiredView(source, R.id.version_number, "field 'mVersionNumberTxt'"),
                R.id.version_number, "field 'mVersionNumberTxt'");
        target.mVersionMore = finder.castView((View) finder.findRequiredView(source, R.id.version_more, "field 'mVersionMore'"),
                R.id.version_more, "field 'mVersionMore'");
        view = finder.findRequiredView(source, R.id.my_call, "field 'mCall' and method 'settingClick'");
        target.mCall = finder.castView(view, R.id.my_call, "field 'mCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_commit_advice, "field 'mAdvice' and method 'settingClick'");
        target.mAdvice = finder.castView(view, R.id.setting_commit_advice, "field 'mAdvice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        target.mQrCodeImg = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_photo, "field 'mQrCodeImg'"),
                R.id.qrcode_photo, "field 'mQrCodeImg'");
        target.mQrTipTxt = finder.castView((View) finder.findRequiredView(source, R.id.share_tip, "field 'mQrTipTxt'"),
                R.id.share_tip, "field 'mQrTipTxt'");
        // The id commit_btn fills mLogoutBtn, and its clicks reach the commit_btn case in
        // settingClick.
        view = finder.findRequiredView(source, R.id.commit_btn, "field 'mLogoutBtn' and method 'settingClick'");
        target.mLogoutBtn = finder.castView(view, R.id.commit_btn, "field 'mLogoutBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        target.mSlientTimeTxt = finder.castView((View) finder.findRequiredView(source, R.id.slient_time_txt, "field 'mSlientTimeTxt'"),
                R.id.slient_time_txt, "field 'mSlientTimeTxt'");
        // printer_layout and my_person_info only take clicks, so they get a listener but are
        // stored in no field.
        view = finder.findRequiredView(source, R.id.printer_layout, "method 'settingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_person_info, "method 'settingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
    }

    /**
     * unbind only nulls the fields, in the same order bind set them. The click listeners stay on
     * the views, and any activity code that reads these fields after unbind gets null.
     */
    @Override
    public void unbind(T target) {
        target.mPushSwitch = null;
        target.mSlientTimeLinear = null;
        target.mPrinterTxt = null;
        target.mSmsSwitch = null;
        target.mInformation = null;
        target.mPassword = null;
        target.mCache = null;
        target.mVersion = null;
        target.mUpdateIcon = null;
        target.mVersionNumberTxt = null;
        target.mVersionMore = null;
        target.mCall = null;
        target.mAdvice = null;
        target.mQrCodeImg = null;
        target.mQrTipTxt = null;
        target.mLogoutBtn = null;
        target.mSlientTimeTxt = null;
    }
}
