/*
 * Connects a click on the playback screen to its activity. The listener holds the view binding and
 * the activity, and onClick forwards each tap to the activity's onScreenTap.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackActivity;
import com.renviro.ontalk.ui.call.RecordPlaybackActivity_ViewBinding;

/**
 * A tap on the playback screen toggles its controls.
 */
public final class RecordPlaybackTapListener extends ClickAction {
    private final RecordPlaybackActivity_ViewBinding binding;
    private final RecordPlaybackActivity target;

    public RecordPlaybackTapListener(RecordPlaybackActivity_ViewBinding binding, RecordPlaybackActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public final void onClick() {
        // Each click makes exactly one call, with no state read or changed here.
        target.onScreenTap();
    }
}
