/*
 * Forwards each click to MasterShopManageActivity.onDefaultImageClick and passes the view that was
 * clicked. create returns the listener typed as View.OnClickListener, so callers never see this
 * class.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class MasterShopManageClickListener implements View.OnClickListener {
    private final MasterShopManageActivity activity;

    private MasterShopManageClickListener(MasterShopManageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MasterShopManageActivity activity) {
        return new MasterShopManageClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        activity.onDefaultImageClick(view);
    }
}
