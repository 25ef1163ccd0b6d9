/*
 * Forwards each emitted error to the listener's onError; the value must be a Throwable, or the
 * cast in handle throws ClassCastException.
 */
package app.core;

final class CallbackErrorConsumer implements ValueHandler {
    private final ResultCallback2 listener;

    @Override
    public final void handle(Object p1) {
        ResultCallback2 listener;
        Throwable t;
        listener = this.listener;
        t = ((Throwable)p1);
        listener.onError(t);
    }

    public CallbackErrorConsumer(final ResultCallback2 listener) {
        this.listener = listener;
    }
}
