/*
 * Forwards each error, cast to Throwable, to ChatMessageFragment.MessageLoadCallback.onError
 * without reading its message, so a null error reaches the listener; the stored name is not
 * consulted.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import app.core.aDh;

public final class NamedErrorConsumer4 implements aDh {
    private final String name;
    private final ChatMessageFragment.MessageLoadCallback listener;

    @Override
    public final void ˊ(Object error) {
        listener.onError((Throwable) error);
    }

    public NamedErrorConsumer4(String name, ChatMessageFragment.MessageLoadCallback listener) {
        this.name = name;
        this.listener = listener;
    }
}
