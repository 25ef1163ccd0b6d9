/*
 * Calls onComplete on the wrapped ResultCallback2; loadConversation passes it as its third
 * handler.
 */
package app.core;

import app.core.aDg;

final class ConversationComplete implements aDg {
    private final ResultCallback2 listener;

    @Override
    public final void ॱ() {
        listener.onComplete();
    }

    public ConversationComplete(ResultCallback2 listener) {
        this.listener = listener;
    }
}
