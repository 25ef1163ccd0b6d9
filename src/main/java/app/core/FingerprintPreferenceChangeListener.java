/*
 * Forwards a change of a settings preference to SecuritySettingsFragment.onKeyguardToggled,
 * together with the fingerprint manager captured at construction. The boolean that method returns
 * decides whether the preference accepts the new value.
 */
package app.core;

import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.preference.Preference;

final class FingerprintPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
  private final SecuritySettingsFragment handler;
  private final FingerprintManager fingerprintManager;

  public FingerprintPreferenceChangeListener(SecuritySettingsFragment handler,
      FingerprintManager fingerprintManager) {
    this.handler = handler;
    this.fingerprintManager = fingerprintManager;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object o) {
    return handler.onKeyguardToggled(this.fingerprintManager, o);
  }
}
