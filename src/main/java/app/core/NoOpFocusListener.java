/*
 * Singleton audio-focus listener whose callback does nothing, so every focus change is ignored.
 */
package app.core;

import android.media.AudioManager;

final class NoOpFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final NoOpFocusListener INSTANCE = new NoOpFocusListener();

    public NoOpFocusListener() {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
