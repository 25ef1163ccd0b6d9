/*
 * Routes a preference click to the settings fragment's onToggleClicked and returns that method's
 * boolean as the listener's handled result.
 */
package app.core;

import android.support.v7.preference.Preference;

final class PreferenceClickForwarder implements Preference.OnPreferenceClickListener {
  private final AccountSettingsFragment target;

  public PreferenceClickForwarder(AccountSettingsFragment fragment) {
    this.target = fragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return this.target.onToggleClicked(preference);
  }
}
