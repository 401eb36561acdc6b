/*
 * Forwards each click to MasterShopManageActivity.toggleSave with the clicked view. The activity
 * reference is final and is set once through the static create factory.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class MasterShopManageActionClickListener implements View.OnClickListener {
    private final MasterShopManageActivity activity;

    private MasterShopManageActionClickListener(MasterShopManageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MasterShopManageActivity activity) {
        return new MasterShopManageActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.toggleSave(view);
    }
}
