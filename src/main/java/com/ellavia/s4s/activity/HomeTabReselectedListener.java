/*
 * Stateless navigation-position listener shared as a single instance. Each position change passes
 * the new int position to the static HomeActivity.refreshUnreadCount, so no activity reference is
 * held.
 */
package com.ellavia.s4s.activity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

final class HomeTabReselectedListener implements AHBottomNavigation.OnNavigationPositionListener {
  private static final HomeTabReselectedListener INSTANCE = new HomeTabReselectedListener();

  private HomeTabReselectedListener() {
  }

  public static AHBottomNavigation.OnNavigationPositionListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onPositionChange(int y) {
    HomeActivity.refreshUnreadCount(y);
  }
}
