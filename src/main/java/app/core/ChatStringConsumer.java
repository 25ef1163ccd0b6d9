package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

final class ChatStringConsumer implements ValueHandler {
    private final ChatActivity.SendCallback callback;
    private final MessageManager messageManager;

    /**
     * The input must be a String; the callback is handed on as is, so any null check rests with
     * onMediaSent.
     */
    @Override
    public final void handle(Object p1) {
        this.messageManager.onMediaSent(this.callback, ((String)p1));
    }

    public ChatStringConsumer(final MessageManager messageManager, final ChatActivity.SendCallback callback) {
        this.messageManager = messageManager;
        this.callback = callback;
    }
}
