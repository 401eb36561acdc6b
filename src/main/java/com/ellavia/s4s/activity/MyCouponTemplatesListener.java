/*
 * Receives the coupon template response for `MyCouponTemplatesActivity` and writes straight into
 * its fields. It sorts each template into usable or expired, hands both lists to the activity's
 * adapters and then picks the loading frame's state. On error it ends the refresh and may offer a
 * retry that repeats the request.
 */
package com.ellavia.s4s.activity;

import android.content.Context;
import android.view.View;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.network.ProgressSubscriber;

import java.util.List;

class MyCouponTemplatesListener extends ProgressSubscriber {

    /**
     * The screen whose lists, adapters and views this listener updates directly.
     */
    final MyCouponTemplatesActivity activity;

    MyCouponTemplatesListener(MyCouponTemplatesActivity activity, Context context, boolean cancelable) {
        super(context, cancelable);
        this.activity = activity;
    }

    @Override
    protected void _onNext(Object o) {
        handleCoupons((List<DiscountInfo>) o);
    }


    /**
     * The pull-to-refresh is ended first and both lists are cleared, so an empty or null response
     * leaves both adapters empty and shows the empty state.
     */
    protected void handleCoupons(List<DiscountInfo> couponTemplates) {
        activity.mPtrFrame.refreshComplete();
        activity.usableCoupons.clear();
        activity.expiredCoupons.clear();
        if (couponTemplates != null && !couponTemplates.isEmpty()) {
            for (DiscountInfo couponTemplate : couponTemplates) {
                // Without this permission a template is usable only if it has sends left, a
                // non-zero dispatch id and `getExpire()` true.
                if (!AccountManager.getInstance().hasPermission18()) {
                    if (couponTemplate.getCanSendNum() > 0 && couponTemplate.getMyDispatchId() != 0 && couponTemplate.getExpire()) {
                        activity.usableCoupons.add(couponTemplate);
                    } else {
                        activity.expiredCoupons.add(couponTemplate);
                    }
                } else {
                    // With the permission, a `totalNum` of -1 also counts as usable. For example,
                    // `canSendNum` 0, `totalNum` -1, dispatch id 7 and `getExpire()` true lands in
                    // `usableCoupons` here, but in `expiredCoupons` in the branch above.
                    if ((couponTemplate.getCanSendNum() > 0 || couponTemplate.getStatistics().totalNum == -1) && couponTemplate.getMyDispatchId() != 0 && couponTemplate.getExpire()) {
                        activity.usableCoupons.add(couponTemplate);
                    } else {
                        activity.expiredCoupons.add(couponTemplate);
                    }
                }
            }
        }
        activity.adapter.setItems(activity.usableCoupons);
        activity.outDateAdapter.setItems(activity.expiredCoupons);

        // Headers are only ever made visible here, never hidden again, so a later response with an
        // empty list keeps a header shown from an earlier one.
        if (activity.adapter.getCount() > 0) {
            activity.headerView.setVisibility(View.VISIBLE);
        }
        if (activity.outDateAdapter.getCount() > 0) {
            activity.outDateHeaderView.setVisibility(View.VISIBLE);
        }

        if (activity.adapter.getCount() == 0 && activity.outDateAdapter.getCount() == 0) {
            activity.mLoadIndicatorFrame.showEmpty();

        } else {
            activity.mLoadIndicatorFrame.showContent();
        }
    }

    @Override
    protected void _onError(int errorCode, String message) {
        activity.mPtrFrame.refreshComplete();
        activity.showToast(message);
        // The error view with retry replaces the lists only when both are empty and the code is
        // negative; otherwise only the toast shows.
        if (activity.adapter.getCount() == 0 && activity.outDateAdapter.getCount() == 0 && errorCode < 0) {
            activity.mLoadIndicatorFrame.showError(this::reload);
        }
    }

    /**
     * Retry runs a full refresh, which clears `nextPageKey` and shows the spinner again because
     * the lists are empty.
     */
    private void reload(View view) {
        activity.requestCouponTemplates(true);
    }
}
