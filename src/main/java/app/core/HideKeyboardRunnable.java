package app.core;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Hides the emoji keyboard panel, posted after the emoji state was cleared.
 */
public final class HideKeyboardRunnable implements Runnable {
    private final ChatControlFragment fragment;

    public HideKeyboardRunnable(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideEmojiKeyboardContainer();
    }
}
