package app.core;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

public final class MediaViewerErrorConsumer implements Consumer {
    private final MediaViewerFragment.ViewerCallback listener;

    @Override
    public final void accept(Object input) {
        // Input must be a Throwable; otherwise the cast fails before the viewer callback sees it.
        listener.onError((Throwable) input);
    }

    public MediaViewerErrorConsumer(MediaViewerFragment.ViewerCallback listener) {
        this.listener = listener;
    }
}
