/*
 * Task that reloads the starred list by calling StarListActivity.loadItems on its activity.
 */
package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;

public final class StarListLoadRunnable implements Runnable {
  private StarListActivity activity;

  public StarListLoadRunnable(StarListActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    StarListActivity.loadItems(activity);
  }
}
