/*
 * Casts the untyped value to Throwable and passes it to the viewer callback's onError. A value
 * that is not a Throwable fails with ClassCastException before the callback is reached.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaViewerFragment;

/**
 * Hands a failed caption-mentions lookup to the viewer's callback.
 */
public final class MentionsErrorConsumer implements Consumer {
    private final MediaViewerFragment.MentionsCallback callback;

    public MentionsErrorConsumer(MediaViewerFragment.MentionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
