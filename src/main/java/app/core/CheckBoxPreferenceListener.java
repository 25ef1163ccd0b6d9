/*
 * Forwards a checkbox preference change to the settings fragment, which rewrites the summary and
 * returns true so the new value is saved.
 */
package app.core;

import android.support.v7.preference.Preference;

final class CheckBoxPreferenceListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment settingsFragment;

    public CheckBoxPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return settingsFragment.updateCheckBoxSummary(preference, newValue);
    }
}
