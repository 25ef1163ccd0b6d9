/*
 * Forwards each click on a preference to the owning AppSettingsFragment's showBuildInfo and
 * returns that method's boolean as the click-handled result.
 */
package app.core;

import android.support.v7.preference.Preference;

final class CacheClearPreferenceListener implements Preference.OnPreferenceClickListener
{
  private final AppSettingsFragment owner;

  @Override public final boolean onPreferenceClick(Preference paramPreference)
  {
    return this.owner.showBuildInfo();
  }

  public CacheClearPreferenceListener(AppSettingsFragment paramAppSettingsFragment)
  {
    this.owner = paramAppSettingsFragment;
  }
}
