/*
 * Runnable that calls DepartmentAcitivity.refresh each time it runs, so a refresh can be passed
 * wherever a Runnable is accepted.
 */
package com.ellavia.s4s.activity;

final class DepartmentRefreshRunnable implements Runnable
{
  private final DepartmentAcitivity activity;

  private DepartmentRefreshRunnable(DepartmentAcitivity activity)
  {
    this.activity = activity;
  }

  public static Runnable create(DepartmentAcitivity activity) {
    return new DepartmentRefreshRunnable(activity);
  }

  @Override
  public void run()
  {
    this.activity.refresh();
  }
}
