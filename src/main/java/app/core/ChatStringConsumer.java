package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

final class ChatStringConsumer implements ValueHandler {
    private final ChatActivity.ChatCallback callback;
    private final MessageManager messageManager;

    /**
     * The input must be a String; the callback is handed on as is, so any null check rests with
     * notifyCallbackSuccess.
     */
    @Override
    public final void handle(Object p1) {
        this.messageManager.notifyCallbackSuccess(this.callback, ((String)p1));
    }

    public ChatStringConsumer(final MessageManager messageManager, final ChatActivity.ChatCallback callback) {
        this.messageManager = messageManager;
        this.callback = callback;
    }
}
