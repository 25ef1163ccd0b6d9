/*
 * Forwards a click on the change-password preference to
 * SecuritySettingsFragment.openChangePassword, which starts ChangePasswordActivity and returns
 * true to mark the click handled.
 */
package app.core;

import android.support.v7.preference.Preference;

/**
 * Opens the change password screen.
 */
final class ChangePasswordClickListener implements Preference.OnPreferenceClickListener {

  private final SecuritySettingsFragment fragment;

  public ChangePasswordClickListener(final SecuritySettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceClick(final Preference preference) {
    return fragment.openChangePassword();
  }

}
