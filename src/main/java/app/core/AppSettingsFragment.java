/*
 * Builds the app settings screen in code with two entries, privacy policy and build info, and
 * gives each a click listener made with this fragment. openPrivacyPolicy and showBuildInfo open
 * the matching dialog and return true, which an OnPreferenceClickListener uses to mark a click as
 * handled.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

/**
 * The "app" settings page: the privacy policy and the build of the app.
 */
public class AppSettingsFragment extends InjectedFragment {

    @Override
    public final void inject(AppComponent component) {
        // Calls the component's overload for this type, which fills this fragment's injected
        // fields; final, so subclasses cannot change how injection runs.
        component.inject(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        // The screen and every entry below are built with the preference manager's context.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);

        Preference privacy = new Preference(context);
        privacy.setTitle(R.string.pref_title_privacy_policy);
        privacy.setOnPreferenceClickListener(new CacheTogglePreferenceListener(this));
        screen.addPreference(privacy);

        Preference build = new Preference(context);
        build.setTitle(R.string.pref_title_build_info);
        build.setOnPreferenceClickListener(new CacheClearPreferenceListener(this));
        screen.addPreference(build);

        setPreferenceScreen(screen);
    }

    /** Shows the privacy policy. */
    final boolean openPrivacyPolicy() {
        // The class name is the tag, so the dialog can be found again in the fragment manager.
        new PrivacyPolicyDialogFragment().show(getFragmentManager(), PrivacyPolicyDialogFragment.class.getName());
        return true;
    }

    /** Shows the app's version name and code. */
    final boolean showBuildInfo() {
        Context context = getContext();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version name blank; the version code is still shown.
            version = "";
        }
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.pref_title_build_info)
                .setMessage(getString(R.string.build_info_text, version, DeviceUtils.getVersionCode(context)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
