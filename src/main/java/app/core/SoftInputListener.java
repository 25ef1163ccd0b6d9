package app.core;

import com.renviro.emoji.view.GoogleCompatEmojiEditText;
import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Closes the emoji keyboard when the soft keyboard opens over the message input.
 */
public final class SoftInputListener implements GoogleCompatEmojiEditText.SoftInputListener {
    private final ChatControlFragment fragment;

    public SoftInputListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSoftInputOpen() {
        if (ChatControlFragment.isEmojiKeyboardVisible(fragment)) {
            fragment.hideEmojiKeyboard();
        }
    }

    @Override
    public void onSoftInputClose() {
    }
}
