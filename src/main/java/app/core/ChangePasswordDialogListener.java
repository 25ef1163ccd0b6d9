package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.settings.ChangePasswordActivity;

/**
 * Keeps a strong reference to the activity. Passes the dialog on so dismissAndFinish closes it
 * and the screen.
 */
public final class ChangePasswordDialogListener implements DialogInterface.OnClickListener {

  private final ChangePasswordActivity activity;

  public ChangePasswordDialogListener(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.dismissAndFinish(dialog);
  }
}
