package app.core;

import android.os.Bundle;

/**
 * The general settings page; its preferences are added by the screen that shows it.
 */
public class GeneralSettingsFragment extends InjectedFragment {

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext()));
    }
}
