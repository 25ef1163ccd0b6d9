/*
 * Calls MessageLoadCallback.onComplete when ॱ runs; the tag captured by the constructor is stored
 * but plays no part in that call.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import app.core.aDg;

public final class ChatActionBinder implements aDg {
    private final String tag;
    private final ChatMessageFragment.MessageLoadCallback listener;

    @Override
    public final void ॱ() {
        listener.onComplete();
    }

    public ChatActionBinder(String tag, ChatMessageFragment.MessageLoadCallback listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
