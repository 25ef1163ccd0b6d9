package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackActivity;

/**
 * Once the player is ready, enables the playback controls on the main thread.
 */
public final class RecordPlaybackEnabler implements Runnable {
    private final RecordPlaybackActivity activity;

    public RecordPlaybackEnabler(RecordPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecordPlaybackActivity.getAudioController(activity).setEnabled(true);
    }
}
