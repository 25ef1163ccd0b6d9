/*
 * Adapts a result callback to a Consumer: each accepted value is cast to Throwable and passed to
 * the listener's onError.
 */
package app.core;

final class ErrorForwarder3 implements Consumer {
    private final String tag;
    private final ResultCallback2 listener;

    @Override
    public final void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        this.listener.onError(error);
    }

    public ErrorForwarder3(String tag, ResultCallback2 listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
