package app.core;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

public final class MediaCompletionRunnable implements Action {
    private final MediaViewerFragment.ViewerCallback listener;

    @Override
    public final void run() {
        // Relays stream completion to the media viewer callback held since construction.
        listener.onComplete();
    }

    public MediaCompletionRunnable(MediaViewerFragment.ViewerCallback listener) {
        this.listener = listener;
    }
}
