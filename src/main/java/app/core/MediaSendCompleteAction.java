package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

/**
 * The end of storing a media message; the chat screen was already answered.
 */
final class MediaSendCompleteAction implements ActionCallback {
    private final ChatActivity.SendCallback callback;

    MediaSendCompleteAction(ChatActivity.SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void perform() {
    }
}
