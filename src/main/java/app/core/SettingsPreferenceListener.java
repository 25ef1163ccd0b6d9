/*
 * Forwards a change of the list preference it is attached to (night mode in SettingsFragment) to
 * the fragment, which reformats the summary and returns true so the value is saved.
 */
package app.core;

import android.support.v7.preference.Preference;

final class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment settingsFragment;

    public SettingsPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return settingsFragment.onListPreferenceChange(preference, newValue);
    }
}
