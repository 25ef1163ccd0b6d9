/*
 * Casts each emitted value to Throwable, reads its message, and then passes the error on to the
 * listener's onError.
 */
package app.core;


public final class MediaErrorConsumer implements ValueHandler {
    private final ResultCallback2 listener;

    @Override
    public final void handle(Object p1) {
        ResultCallback2 callback = this.listener;
        Throwable t = (Throwable)p1;
        t.getMessage();
        callback.onError(t);
    }

    public MediaErrorConsumer(final ResultCallback2 listener) {
        this.listener = listener;
    }
}
