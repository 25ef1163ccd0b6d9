package app.core;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

import java.util.List;

public final class MediaListConsumer implements Consumer {
    private final MediaViewerFragment.ViewerCallback listener;

    @Override
    public final void accept(Object input) {
        List list = (List) input;
        // A null list fails here with NullPointerException, so the viewer callback never sees it.
        list.size();
        listener.onSuccess(list);
    }

    public MediaListConsumer(MediaViewerFragment.ViewerCallback listener) {
        this.listener = listener;
    }
}
