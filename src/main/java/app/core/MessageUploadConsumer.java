package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class MessageUploadConsumer implements ValueHandler {
    private final ChatActivity.ChatCallback callback;
    private final MessageManager messageManager;

    public MessageUploadConsumer(final MessageManager messageManager, final ChatActivity.ChatCallback callback) {
        this.messageManager = messageManager;
        this.callback = callback;
    }

    /**
     * The emitted String and the captured callback go to completeWithResult; the callback is not
     * null-checked here.
     */
    @Override
    public final void handle(Object p1) {
        this.messageManager.completeWithResult(this.callback, ((String)p1));
    }
}
