/*
 * Connects CouponFragment's view fields and click handling to an inflated layout for ButterKnife.
 * bind looks up six views by resource id in the given source, stores each into the matching
 * package-visible field of the target, and routes clicks from the action-bar button and three
 * optional ids to target.click. unbind nulls the same six fields so the fragment no longer holds
 * those views.
 */
package com.ellavia.s4s.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class CouponFragment$$ViewBinder<T extends com.ellavia.s4s.fragment.CouponFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with the quoted field description when the id is absent from
        // source; castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.load_staff_frame, "field 'mLoadIndicatorFrame'");
        target.mLoadIndicatorFrame = finder.castView(view, R.id.load_staff_frame, "field 'mLoadIndicatorFrame'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.swipe, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.card_list, "field 'mCardList'");
        target.mCardList = finder.castView(view, R.id.card_list, "field 'mCardList'");
        view = finder.findRequiredView(source, R.id.coupon_pkg_list, "field 'mCouponPkgList'");
        target.mCouponPkgList = finder.castView(view, R.id.coupon_pkg_list, "field 'mCouponPkgList'");
        view = finder.findRequiredView(source, R.id.my_coupon_template_list, "field 'mCouponList'");
        target.mCouponList = finder.castView(view, R.id.my_coupon_template_list, "field 'mCouponList'");
        view = finder.findRequiredView(source, R.id.custom_actionbar_right, "field 'right'");
        target.right = finder.castView(view, R.id.custom_actionbar_right, "field 'right'");
        // view still holds the action-bar button here, so this listener goes on the same view just
        // stored in target.right; DebouncingOnClickListener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // An optional id gets a listener only when it is present in source. A missing one is
        // skipped without error, and nothing is stored on the target for it.
        view = finder.findOptionalView(source, R.id.icon_chart, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.more_coupon_txt, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.custom_actionbar_search, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
        target.mLoadIndicatorFrame = null;
        target.mPtrFrame = null;
        target.mCardList = null;
        target.mCouponPkgList = null;
        target.mCouponList = null;
        target.right = null;
    }
}
