/*
 * Audio focus listener that ignores every focus change; callers can share the single INSTANCE
 * instead of creating their own.
 */
package app.core;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusListener INSTANCE = new AudioFocusListener();

    public AudioFocusListener()
    {
    }

    @Override
    public final void onAudioFocusChange(final int what) {
        // Intentionally empty
    }
}
