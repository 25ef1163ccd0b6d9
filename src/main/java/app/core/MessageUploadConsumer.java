package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class MessageUploadConsumer implements ValueHandler {
    private final ChatActivity.SendCallback callback;
    private final MessageManager messageManager;

    public MessageUploadConsumer(final MessageManager messageManager, final ChatActivity.SendCallback callback) {
        this.messageManager = messageManager;
        this.callback = callback;
    }

    /**
     * The emitted String and the captured callback go to onScreenshotSent; the callback is not
     * null-checked here.
     */
    @Override
    public final void handle(Object p1) {
        this.messageManager.onScreenshotSent(this.callback, ((String)p1));
    }
}
