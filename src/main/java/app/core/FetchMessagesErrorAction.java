/*
 * Forwards a failed fetch to the callback as onError.
 */
package app.core;

/**
 * Reports a failed fetch to the chat's load callback.
 */
public final class FetchMessagesErrorAction implements Consumer {
    private final String conversationId;
    private final ResultCallback2 callback;

    public FetchMessagesErrorAction(String conversationId, ResultCallback2 callback) {
        this.conversationId = conversationId;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        // The value is cast to Throwable; any other type throws ClassCastException here.
        callback.onError((Throwable) value);
    }
}
