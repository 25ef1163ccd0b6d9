/*
 * Calls onComplete on the send callback each time it is performed; the callback is not
 * null-checked here.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class UploadCompleteAction implements ActionCallback {
    private final ChatActivity.SendCallback callback;

    @Override
    public final void perform() {
        this.callback.onComplete();
    }

    public UploadCompleteAction(final ChatActivity.SendCallback callback) {
        this.callback = callback;
    }
}
