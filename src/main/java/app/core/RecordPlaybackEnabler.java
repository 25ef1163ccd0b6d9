package app.core;

import com.renviro.common.widget.AudioControllerView;
import com.renviro.ontalk.ui.call.RecordPlaybackActivity;

/**
 * Turns the playback controls on and shows them once the record's player is ready. Runs on the UI
 * thread; nothing happens after the screen let its controls go.
 */
public final class RecordPlaybackEnabler implements Runnable {
    private final RecordPlaybackActivity activity;

    public RecordPlaybackEnabler(RecordPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioControllerView controller = RecordPlaybackActivity.getAudioController(this.activity);
        if (controller != null) {
            controller.setEnabled(true);
            controller.show(0);
        }
    }
}
