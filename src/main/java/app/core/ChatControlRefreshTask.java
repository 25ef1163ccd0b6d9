package app.core;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Shows the emoji keyboard, posted once the soft keyboard has begun to close.
 */
public final class ChatControlRefreshTask implements Runnable {
    private final ChatControlFragment fragment;

    public ChatControlRefreshTask(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showEmojiKeyboard();
    }
}
