/*
 * Keeps the fragment and input field from showPasswordDialog; on the OK click it passes both, with
 * the dialog, to submitPassword, which reads the text only then.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The OK button pressed. Submits the entered text.
 */
final class ConfirmPasswordClickListener implements DialogInterface.OnClickListener {

  private final SecuritySettingsFragment fragment;
  private final EditText input;

  public ConfirmPasswordClickListener(
      final SecuritySettingsFragment fragment, final EditText input) {
    this.fragment = fragment;
    this.input = input;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    fragment.submitPassword(input, dialog);
  }

}
