/*
 * Shows the result of an asynchronous lookup as the summary of the smart-card PIN preference in
 * the security settings fragment.
 */
package app.core;

import android.support.v7.preference.Preference;
import android.text.TextUtils;

public final class PreferenceSummaryCallback implements FailureListener<String> {

  private SecuritySettingsFragment settingsFragment;

  PreferenceSummaryCallback(SecuritySettingsFragment settingsFragment) {
    this.settingsFragment = settingsFragment;
  }

  @Override
  public void onError(Throwable error) {
    Preference p = settingsFragment.findPreference(settingsFragment.getString(R.string.prefkey_smartcard_pin));
    // The preference may be missing from the current screen. In that case the result is dropped.
    if (p != null) {
      p.setSummary(R.string.smartcard_fingerprint_none);
    }
  }

  @Override
  public void onSuccess(String value) {
    Preference p = settingsFragment.findPreference(settingsFragment.getString(R.string.prefkey_smartcard_pin));
    if (p != null) {
      // A null or empty value shows the same none text that an error does.
      if (TextUtils.isEmpty(value)) {
        p.setSummary(R.string.smartcard_fingerprint_none);
      } else {
        p.setSummary(value);
      }
    }
  }

  @Override
  public void onComplete() {
  }
}
