/*
 * Casts each received object to Throwable and passes it to the stored callback's onError.
 */
package app.core;

final class ErrorForwarder5 implements Consumer {
    private final ConnectResultCallback errorSink;

    public ErrorForwarder5(ConnectResultCallback sink) {
        this.errorSink = sink;
    }

    @Override
    public final void accept(Object obj) {
        ResultCallback2 localErrorSink = errorSink;
        // An input that is not a Throwable throws ClassCastException before the callback is
        // reached.
        Throwable t = (Throwable) obj;
        String msg = t.getMessage();
        localErrorSink.onError(t);
    }
}
