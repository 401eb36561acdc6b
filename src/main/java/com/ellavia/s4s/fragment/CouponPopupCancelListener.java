/*
 * Click listener that hands each click to CouponFragment.onPopupCancel together with the
 * PopupWindow it was created for.
 */
package com.ellavia.s4s.fragment;

import android.view.View;
import android.widget.PopupWindow;

final class CouponPopupCancelListener implements View.OnClickListener {

    private final CouponFragment fragment;
    /**
     * Captured at creation, so each popup needs its own listener instance.
     */
    private final PopupWindow popupWindow;

    private CouponPopupCancelListener(CouponFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(CouponFragment fragment, PopupWindow popupWindow) {
        return new CouponPopupCancelListener(fragment, popupWindow);
    }

    @Override
    public void onClick(View view) {
        // The window comes first and the clicked view second, so the fragment receives both
        // without looking the popup up.
        fragment.onPopupCancel(popupWindow, view);
    }
}
