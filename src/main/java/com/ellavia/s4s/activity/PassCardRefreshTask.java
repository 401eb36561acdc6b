/*
 * Runnable that calls PassCardActivity.refreshPassCards each time it runs, so the refresh can be
 * handed to anything that accepts a Runnable.
 */
package com.ellavia.s4s.activity;

final class PassCardRefreshTask implements Runnable {
    private final PassCardActivity activity;

    private PassCardRefreshTask(PassCardActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PassCardActivity activity) {
        return new PassCardRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.refreshPassCards();
    }
}
