/*
 * Forwards each click on a preference to the owning SettingsFragment's showWallpaperDialog and
 * returns that method's boolean as the click-handled result.
 */
package app.core;

import android.support.v7.preference.Preference;

final class SettingsOpenPreferenceListener implements Preference.OnPreferenceClickListener
{
  private final SettingsFragment owner;

  @Override public final boolean onPreferenceClick(Preference paramPreference)
  {
    return this.owner.showWallpaperDialog();
  }

  public SettingsOpenPreferenceListener(SettingsFragment paramSettingsFragment)
  {
    this.owner = paramSettingsFragment;
  }
}
