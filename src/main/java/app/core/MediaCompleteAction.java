package app.core;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

/**
 * Relays stream completion to the media viewer listener, which must be non-null.
 */
public final class MediaCompleteAction implements ActionCallback {
    private final MediaViewerFragment.MediaListener listener;

    @Override
    public final void perform() {
        this.listener.onComplete();
    }

    public MediaCompleteAction(final MediaViewerFragment.MediaListener listener) {
        this.listener = listener;
    }
}
