/*
 * Runnable that calls MasterShopStaffsActivity.reloadStaffs each time it runs. This lets the
 * reload be posted or scheduled wherever a Runnable is accepted.
 */
package com.ellavia.s4s.activity;

final class MasterShopStaffsRefreshTask implements Runnable {
    private final MasterShopStaffsActivity activity;

    private MasterShopStaffsRefreshTask(MasterShopStaffsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MasterShopStaffsActivity activity) {
        return new MasterShopStaffsRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.reloadStaffs();
    }
}
