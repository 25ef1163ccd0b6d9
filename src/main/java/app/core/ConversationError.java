/*
 * Casts the payload to Throwable and hands it to onError of the wrapped ResultCallback2;
 * loadConversation passes it as its second handler.
 */
package app.core;

import app.core.aDh;

final class ConversationError implements aDh {
    private final ResultCallback2 listener;

    @Override
    public final void ˊ(Object payload) {
        Throwable throwable = (Throwable) payload;
        throwable.getMessage();
        listener.onError(throwable);
    }

    public ConversationError(ResultCallback2 listener) {
        this.listener = listener;
    }
}
