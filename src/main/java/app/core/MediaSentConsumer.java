package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

/**
 * Answers the chat screen and starts the upload once the media message is stored.
 */
final class MediaSentConsumer implements ValueConsumer {
    private final MessageManager manager;
    private final ChatActivity.SendCallback callback;

    MediaSentConsumer(MessageManager manager, ChatActivity.SendCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Object messageId) {
        manager.onMediaSent(callback, (String) messageId);
    }
}
