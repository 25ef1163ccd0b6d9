package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.settings.ChangePasswordActivity;

/**
 * Keeps a strong reference to the activity. Passes the dialog on so confirm decides how it is
 * closed.
 */
public final class ChangePasswordDialogListener implements DialogInterface.OnClickListener {

  private final ChangePasswordActivity activity;

  public ChangePasswordDialogListener(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.confirm(dialog);
  }
}
