/*
 * Click listener that ignores the clicked view and calls MainListActivity.requestSyncAgain on
 * every click.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.MainListActivity;

public final class MainListClickListener
  implements View.OnClickListener
{
  private final MainListActivity activity;
  
  public MainListClickListener(MainListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.requestSyncAgain();
  }
}
