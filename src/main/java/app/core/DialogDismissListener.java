/*
 * Dismiss listener that calls MainListActivity.onLogoutDialogDismissed whenever the dialog closes,
 * by any route; the dialog argument itself is not passed on.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.MainListActivity;

public final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  private final MainListActivity activity;
  
  public DialogDismissListener(MainListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    activity.onLogoutDialogDismissed();
  }
}
