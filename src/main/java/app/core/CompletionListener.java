/*
 * Holds the cache file of a prepared player and is attached to that player as its completion
 * callback by preparePlayer.
 */
package app.core;

import android.media.MediaPlayer;

import java.io.File;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final File file;

    public CompletionListener(File file) {
        this.file = file;
    }

    @Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
        this.file.getAbsolutePath();
    }
}
