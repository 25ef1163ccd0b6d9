package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

final class ChatErrorConsumer implements ValueHandler {
    private final ChatActivity.ChatCallback callback;

    @Override
    public final void handle(Object p1) {
        ResultCallback2 listener;
        Throwable t;
        listener = this.callback;
        t = ((Throwable)p1);
        t.getMessage();
        // The callback may be null; the error is then dropped rather than causing a
        // NullPointerException.
        if (listener != null) {
            listener.onError(t);
        }
    }

    public ChatErrorConsumer(final ChatActivity.ChatCallback callback) {
        this.callback = callback;
    }
}
