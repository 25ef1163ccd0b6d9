/*
 * Runnable that hands its MainListActivity and that activity's coordinator layout to the static
 * MainListActivity.showMessage.
 */
package app.core;

import com.renviro.ontalk.ui.MainListActivity;

public final class CoordinatorLayoutRunnable
  implements Runnable
{
  private MainListActivity activity;
  
  public CoordinatorLayoutRunnable(MainListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    MainListActivity.showMessage(activity, activity.mCoordinatorLayout);
  }
}
