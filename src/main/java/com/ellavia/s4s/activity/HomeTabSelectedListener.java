/*
 * Tab-selection listener for AHBottomNavigation bound to one HomeActivity. It forwards the
 * position and the wasSelected flag to switchTab and returns that method's boolean unchanged as
 * the listener's result.
 */
package com.ellavia.s4s.activity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

final class HomeTabSelectedListener implements AHBottomNavigation.OnTabSelectedListener {
  private final HomeActivity activity;

  private HomeTabSelectedListener(HomeActivity activity) {
    this.activity = activity;
  }

  public static AHBottomNavigation.OnTabSelectedListener create(HomeActivity activity) {
    return new HomeTabSelectedListener(activity);
  }

  @Override
  public boolean onTabSelected(int position, boolean wasSelected) {
    return this.activity.switchTab(position, wasSelected);
  }
}
