/*
 * Casts the input to Throwable and passes it to the listener's onError; any other input type
 * throws ClassCastException.
 */
package app.core;


public final class MediaViewerErrorConsumer implements Consumer {
    private final ResultCallback2 listener;

    @Override
    public final void accept(Object input) {
        listener.onError((Throwable) input);
    }

    public MediaViewerErrorConsumer(ResultCallback2 listener) {
        this.listener = listener;
    }
}
