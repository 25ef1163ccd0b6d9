package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

/**
 * The notification sound page: how prominent message notifications are and whether they sound.
 * Each choice is stored and shown as its preference's summary.
 */
public class NotificationSoundFragment extends InjectedFragment {

    AppComponent appComponent;
    SmartCardManager smartCardManager;
    VoiceServiceClient voiceServiceClient;
    NotificationHelper notificationHelper;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);

        ListPreference importance = new ListPreference(context);
        importance.setKey(getString(R.string.pref_key_notification_importance));
        importance.setTitle(R.string.pref_title_notification_importance);
        importance.setEntries(R.array.notification_importance_entries);
        importance.setEntryValues(R.array.notification_importance_values);
        importance.setDefaultValue("high");
        importance.setOnPreferenceChangeListener(new PreferenceValueForwarder(this));
        screen.addPreference(importance);

        ListPreference sound = new ListPreference(context);
        sound.setKey(getString(R.string.pref_key_notification_sound));
        sound.setTitle(R.string.pref_title_notification_sound);
        sound.setEntries(R.array.notification_sound_entries);
        sound.setEntryValues(R.array.notification_sound_values);
        sound.setDefaultValue("default");
        sound.setOnPreferenceChangeListener(new PreferenceSecondaryForwarder(this));
        screen.addPreference(sound);

        setPreferenceScreen(screen);
        showSummary(importance, importance.getValue());
        showSummary(sound, sound.getValue());
    }

    final boolean onImportanceChange(Preference preference, Object newValue) {
        showSummary((ListPreference) preference, (String) newValue);
        return true;
    }

    final boolean onSoundChange(Preference preference, Object newValue) {
        showSummary((ListPreference) preference, (String) newValue);
        return true;
    }

    private static void showSummary(ListPreference preference, String value) {
        int index = value == null ? -1 : preference.findIndexOfValue(value);
        preference.setSummary(index >= 0 ? preference.getEntries()[index] : null);
    }
}
