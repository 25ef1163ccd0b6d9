package app.core;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

import java.io.File;

public final class MediaFileConsumer implements ValueHandler {
    private final MediaViewerFragment.MediaListener listener;

    /**
     * The emitted value must be a File; a null value reaches onSuccess as null.
     */
    @Override
    public final void handle(Object p1) {
        this.listener.onSuccess(((File)p1));
    }

    public MediaFileConsumer(final MediaViewerFragment.MediaListener listener) {
        this.listener = listener;
    }
}
