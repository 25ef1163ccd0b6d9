/*
 * Calls onComplete on the chat callback when performed, using it as a ResultCallback2; a null
 * callback makes perform do nothing.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

final class ChatCompleteAction2 implements ActionCallback {
    private final ChatActivity.ChatCallback callback;

    @Override
    public final void perform() {
        ResultCallback2 listener = this.callback;
        if (listener != null) {
            listener.onComplete();
        }
    }

    public ChatCompleteAction2(final ChatActivity.ChatCallback callback) {
        this.callback = callback;
    }
}
