/*
 * Builds the settings screen from an XML resource and keeps preference summaries in step with
 * stored values. onCreatePreferences reads current values from shared preferences, sets the
 * initial summaries, and attaches listener objects that call back into the package-private methods
 * here. The checkbox and night-mode handlers rewrite the summary and accept the change, and a
 * wallpaper click opens a dialog fragment.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

import com.renviro.ontalk.ui.settings.WallpaperSettingsFragment;

public class SettingsFragment extends InjectedFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
        Context context = getContext();
        // This is the file name the preference framework uses by default, so these reads see the
        // values the preference widgets save.
        String key_preferences = context.getPackageName() + "_preferences";
        final SharedPreferences preferences = context.getSharedPreferences(key_preferences, Context.MODE_PRIVATE);

        // stay on conversation
        CheckBoxPreference stayOnConversation = (CheckBoxPreference) findPreference(getString(R.string.key_stay_on_conversation));
        boolean stay = preferences.getBoolean(getString(R.string.key_stay_on_conversation), false);
        if (stay) {
            stayOnConversation.setSummary(getString(R.string.stay_on_conversation_enabled));
        } else {
            stayOnConversation.setSummary(getString(R.string.stay_on_conversation_disabled));
        }
        stayOnConversation.setOnPreferenceChangeListener(new CheckBoxPreferenceListener(this));

        // night mode
        ListPreference nightMode = (ListPreference) findPreference(getResources().getString(R.string.key_night_mode));
        // When nothing is stored yet, the default "0" selects the follow-system wording.
        setListSummary(nightMode, preferences.getString(getResources().getString(R.string.key_night_mode), "0"));
        nightMode.setOnPreferenceChangeListener(new SettingsPreferenceListener(this));

        // wallpaper
        Preference wallpaper = findPreference(getResources().getString(R.string.key_wallpapaer));
        wallpaper.setOnPreferenceClickListener(new SettingsOpenPreferenceListener(this));
    }

    /**
     * Reads newValue as a Boolean, which is what a CheckBoxPreference delivers. Always returns
     * true, so the change is saved.
     */
    final boolean updateCheckBoxSummary(Preference preference, Object newValue) {
        Boolean value = (Boolean) newValue;
        if (value) {
            preference.setSummary(getString(R.string.stay_on_conversation_enabled));
        } else {
            preference.setSummary(getString(R.string.stay_on_conversation_disabled));
        }
        return true;
    }

    final boolean onListPreferenceChange(Preference preference, Object newValue) {
        setListSummary(preference, (String) newValue);
        return true;
    }

    /**
     * Passes the title and summary string resource ids as arguments and shows the dialog under its
     * class name as tag; returning true marks the click as handled.
     */
    final boolean showWallpaperDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt(WallpaperSettingsFragment.EXTRA_TITLE, R.string.wallpaper_title);
        bundle.putInt(WallpaperSettingsFragment.EXTRA_SUMMARY, R.string.wallpaper_summary);
        WallpaperSettingsFragment fragment = (WallpaperSettingsFragment) FragmentHelper.instantiate(
                getActivity(), WallpaperSettingsFragment.class.getName(), bundle);
        fragment.show(getFragmentManager(), WallpaperSettingsFragment.class.getName());
        return true;
    }

    private void setListSummary(Preference preference, String newValue) {
        try {
            // Maps -1, 0 and 1 to the off, follow-system and on strings, each formatted into the
            // same template. Any other number leaves the summary unchanged, and text that is not a
            // number clears it. For example, "1" gives the template filled with the on string.
            switch (Integer.parseInt(newValue)) {
                case -1:
                    preference.setSummary(String.format(
                            getString(R.string.night_mode_value),
                            getString(R.string.night_mode_value_off)));
                    break;
                case 0:
                    preference.setSummary(String.format(
                            getString(R.string.night_mode_value),
                            getString(R.string.follow_system_setting_mode_value)));
                    break;
                case 1:
                    preference.setSummary(String.format(
                            getString(R.string.night_mode_value),
                            getString(R.string.night_mode_value_on)));
                    break;
            }
        } catch (NumberFormatException ignored) {
            preference.setSummary("");
        }
    }

    /**
     * Hands this fragment to the app component so its injected fields get filled.
     */
    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    public enum WallpaperType {
        DEFAULT,
        NONE,
        SOLID_COLOR,
        GALLERY
    }

}
