/*
 * Casts the payload to RoomDetails and hands it to onSuccess of the wrapped ResultCallback2;
 * loadConversation passes it as its first handler.
 */
package app.core;

import app.core.aDh;

final class ConversationSuccess implements aDh {
    private final ResultCallback2 listener;

    @Override
    public final void ˊ(Object payload) {
        listener.onSuccess((RoomDetails) payload);
    }

    public ConversationSuccess(ResultCallback2 listener) {
        this.listener = listener;
    }
}
