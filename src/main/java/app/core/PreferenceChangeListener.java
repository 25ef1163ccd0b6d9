/*
 * Adapts SharedPreferences change callbacks to a PushPreferences.PrefsWatcher, dropping the
 * preferences object and passing on only the changed key.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * Passes each changed preference key on to its PrefsWatcher.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The watcher is fixed at construction, so each listener serves exactly one watcher.
     */
    private final PushPreferences.PrefsWatcher watcher;

    PreferenceChangeListener(PushPreferences.PrefsWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        watcher.onPreferenceChanged(key);
    }
}
