/*
 * Connects a SearchActivity to the views of its layout: bind looks up each view by id in source,
 * stores it in the target's matching field and, for the tappable views, sends clicks to
 * target.click, while unbind clears those fields again. A required view that cannot be found makes
 * the finder fail with the field description passed in. An optional view may be absent, and then
 * it gets no click listener. bind has to run once the layouts are in place, and unbind only drops
 * the field references.
 */
package com.ellavia.s4s.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so each block must store or wire the view
        // before the next lookup replaces it.
        View view;
        // Required lookup: the description names the field in the failure message if the layout
        // has no tag_coupon view.
        view = (View) finder.findRequiredView(source, R.id.tag_coupon, "field 'mTagCouponLinear'");
        target.mTagCouponLinear = view;
        // Each DebouncingOnClickListener drops rapid repeat taps, and every one of them calls the
        // same target.click, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // This id comes from the io.rong.imkit resource class, not the app's own R, so the back
        // arrow must exist in a layout the activity has inflated.
        view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.custom_actionbar_back, "field 'mBackImg'");
        target.mBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Optional lookup: a missing view is not an error here, and the listener below is only
        // attached when the view was found.
        view = finder.findOptionalView(source, R.id.tagsEditText, null);
        target.mSearchEdit = finder.castView(view, R.id.tagsEditText, "field 'mSearchEdit'");
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.cancel_search, null);
        target.mCancelTxt = view;
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.do_search_btn, null);
        target.mSearch = finder.castView(view, R.id.do_search_btn, "field 'mSearch'");
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.clear_text_img, null);
        target.mClearSearchTxt = view;
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.click(v);
                }
            });
        }
        // The list views and frames are required, get no click listener and are cast to their
        // declared field types.
        view = finder.findRequiredView(source, R.id.coupon_list, "field 'mCouponListView'");
        target.mCouponListView = finder.castView(view, R.id.coupon_list, "field 'mCouponListView'");
        view = finder.findRequiredView(source, R.id.customer_list, "field 'mCustomerListView'");
        target.mCustomerListView = finder.castView(view, R.id.customer_list, "field 'mCustomerListView'");
        view = finder.findRequiredView(source, R.id.shop_list, "field 'mShopListView'");
        target.mShopListView = finder.castView(view, R.id.shop_list, "field 'mShopListView'");
        view = finder.findRequiredView(source, R.id.search_hot_group, "field 'mSearchHotGroup'");
        target.mSearchHotGroup = view;
        view = finder.findRequiredView(source, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
        target.mLoadIndicatorFrame = finder.castView(view, R.id.load_ind_frame, "field 'mLoadIndicatorFrame'");
        // tag_user is wired for clicks only and is not stored in any field, so unbind has nothing
        // to clear for it.
        view = finder.findOptionalView(source, R.id.tag_user, null);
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
        // Only the field references are cleared; listeners already set on the views are left in
        // place.
        target.mTagCouponLinear = null;
        target.mBackImg = null;
        target.mSearchEdit = null;
        target.mCancelTxt = null;
        target.mSearch = null;
        target.mClearSearchTxt = null;
        target.mCouponListView = null;
        target.mCustomerListView = null;
        target.mShopListView = null;
        target.mSearchHotGroup = null;
        target.mLoadIndicatorFrame = null;
    }
}
