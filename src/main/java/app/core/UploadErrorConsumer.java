/*
 * Casts each emitted value to Throwable, reads its message, and then hands the error to the send
 * callback's onError, which is not null-checked.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class UploadErrorConsumer implements ValueHandler {
    private final ChatActivity.SendCallback callback;

    @Override
    public final void handle(Object p1) {
        Throwable t = (Throwable)p1;
        t.getMessage();
        this.callback.onError(t);
    }

    public UploadErrorConsumer(final ChatActivity.SendCallback callback) {
        this.callback = callback;
    }
}
