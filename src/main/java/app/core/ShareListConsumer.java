package app.core;

import com.renviro.ontalk.ui.share.ShareValidationActivity.ShareErrorSink;

import java.util.ArrayList;

import app.core.aDh;

final class ShareListConsumer implements aDh {
    private final ShareErrorSink listener;

    public ShareListConsumer(ShareErrorSink listener) {
        this.listener = listener;
    }

    /**
     * Passes the value to onSuccess; it must be an ArrayList or null, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void ˊ(Object obj) {
        this.listener.onSuccess((ArrayList) obj);
    }
}
