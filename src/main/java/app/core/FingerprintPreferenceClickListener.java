/*
 * Sends a click on a settings preference to SecuritySettingsFragment.showPasswordDialog and
 * returns that method's result as the flag saying whether the click was handled.
 */
package app.core;

import android.support.v7.preference.Preference;

final class FingerprintPreferenceClickListener implements Preference.OnPreferenceClickListener {
  private final SecuritySettingsFragment handler;

  public FingerprintPreferenceClickListener(SecuritySettingsFragment handler) {
    this.handler = handler;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return handler.showPasswordDialog();
  }
}
