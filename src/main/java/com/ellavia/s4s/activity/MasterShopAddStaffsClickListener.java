/*
 * Click listener bound to one MasterShopAddStaffsActivity that passes every click and its view to
 * onActionClick. The private constructor leaves create as the only way to build it.
 */
package com.ellavia.s4s.activity;

import android.view.View;

final class MasterShopAddStaffsClickListener implements View.OnClickListener {
  private final MasterShopAddStaffsActivity activity;

  private MasterShopAddStaffsClickListener(MasterShopAddStaffsActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MasterShopAddStaffsActivity activity) {
    return new MasterShopAddStaffsClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onActionClick(view);
  }
}
