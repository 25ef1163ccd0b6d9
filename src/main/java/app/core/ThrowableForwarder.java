/*
 * Consumer that casts each input to Throwable and passes it to ResultCallback2.onError;
 * ListForwarder is its success counterpart.
 */
package app.core;

final class ThrowableForwarder implements Consumer {
    private final ResultCallback2 target;

    @Override
    public final void accept(Object input) {
        target.onError((Throwable) input);
    }

    public ThrowableForwarder(ResultCallback2 resultCallback) {
        this.target = resultCallback;
    }
}
