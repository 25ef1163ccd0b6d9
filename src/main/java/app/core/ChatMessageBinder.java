/*
 * Forwards each result, cast to Boolean, to ConversationSyncManager.dispatchResult together with
 * the captured tag and listener, so the manager decides how the listener is told.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import app.core.aDh;

public final class ChatMessageBinder implements aDh {
    private final ConversationSyncManager owner;
    private final String tag;
    private final ChatMessageFragment.MessageLoadCallback listener;

    public ChatMessageBinder(ConversationSyncManager owner, String tag, ChatMessageFragment.MessageLoadCallback listener) {
        this.owner = owner;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public final void ˊ(Object result) {
        owner.dispatchResult(tag, listener, (Boolean) result);
    }
}
