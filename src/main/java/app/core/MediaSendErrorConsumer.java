package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

/**
 * Passes a failure to store the media message to the chat screen.
 */
final class MediaSendErrorConsumer implements ValueConsumer {
    private final ChatActivity.SendCallback callback;

    MediaSendErrorConsumer(ChatActivity.SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object error) {
        if (callback != null) {
            callback.onError((Throwable) error);
        }
    }
}
