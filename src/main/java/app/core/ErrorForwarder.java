/*
 * Consumer that casts each input to Throwable and hands it to the callback's onError, reaching the
 * callback through its ResultCallback2 type. Any input that is not a Throwable throws
 * ClassCastException.
 */
package app.core;

final class ErrorForwarder implements Consumer {
    private final ConversationBaseActivity.StartActivityCallback target;

    @Override
    public final void accept(Object input) {
        ResultCallback2 callback = this.target;
        Throwable e = (Throwable) input;
        e.getMessage();
        callback.onError(e);
    }

    public ErrorForwarder(ConversationBaseActivity.StartActivityCallback startActivityCallback) {
        this.target = startActivityCallback;
    }
}
