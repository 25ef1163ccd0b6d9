/*
 * Dialog button listener that forwards every click, whatever button index arrives in which, to
 * MainListActivity.confirmLogout together with the clicked dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.MainListActivity;

public final class DialogClickListener
  implements DialogInterface.OnClickListener
{
  private final MainListActivity activity;
  
  public DialogClickListener(MainListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.confirmLogout(dialog);
  }
}
