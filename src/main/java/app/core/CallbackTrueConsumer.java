/*
 * Ignores the emitted value and reports success to the listener with Boolean.TRUE every time.
 */
package app.core;

final class CallbackTrueConsumer implements ValueHandler {
    private final ResultCallback2 listener;

    @Override
    public final void handle(Object p1) {
        this.listener.onSuccess(Boolean.TRUE);
    }

    public CallbackTrueConsumer(final ResultCallback2 listener) {
        this.listener = listener;
    }
}
