/*
 * Casts the input to MediaEntry and passes it to the listener's onSuccess. The tag is stored
 * alongside the listener, and any other input type throws ClassCastException.
 */
package app.core;

public final class MediaEntryConsumer implements Consumer {
    private final String tag;
    private final ResultCallback listener;

    @Override
    public final void accept(Object input) {
        listener.onSuccess((MediaEntry) input);
    }

    public MediaEntryConsumer(String tag, ResultCallback listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
