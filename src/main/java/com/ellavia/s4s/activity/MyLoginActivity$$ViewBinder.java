/*
 * Binds the login screen's login view and its two third-party login buttons from the layout by id.
 * `findRequiredView` fails if an id is absent. `unbind` nulls the same three fields.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.view.MyLoginView;

public class MyLoginActivity$$ViewBinder<T extends com.ellavia.s4s.activity.MyLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_view, "field \'mView\'");
        target.mView = finder.castView(view, R.id.login_view, "field \'mView\'");
        view = finder.findRequiredView(source, R.id.login_wx_btn, "field \'loginwxbtn\'");
        target.loginwxbtn = finder.castView(view, R.id.login_wx_btn, "field \'loginwxbtn\'");
        view = finder.findRequiredView(source, R.id.login_alipay_btn, "field \'loginalipaybtn\'");
        target.loginalipaybtn = finder.castView(view, R.id.login_alipay_btn, "field \'loginalipaybtn\'");
    }

    @Override
    public void unbind(T target) {
        target.mView = null;
        target.loginwxbtn = null;
        target.loginalipaybtn = null;
    }
}
