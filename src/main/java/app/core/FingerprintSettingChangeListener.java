/*
 * Forwards a change of a settings preference to SecuritySettingsFragment.onFingerprintToggled with
 * the stored fingerprint manager. If that method returns false, the preference keeps its old
 * value.
 */
package app.core;

import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.preference.Preference;

final class FingerprintSettingChangeListener implements Preference.OnPreferenceChangeListener {
  private final SecuritySettingsFragment handler;
  private final FingerprintManager fingerprintManager;

  public FingerprintSettingChangeListener(SecuritySettingsFragment handler,
      FingerprintManager fingerprintManager) {
    this.handler = handler;
    this.fingerprintManager = fingerprintManager;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object o) {
    return handler.onFingerprintToggled(this.fingerprintManager, o);
  }
}
