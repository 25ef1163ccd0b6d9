package app.core;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Shows the emoji keyboard, posted once the soft keyboard has begun to close. Until the soft
 * keyboard has been measured, the panel takes the chat input's default keyboard height.
 */
public final class ChatControlRefreshTask implements Runnable {
    private final ChatControlFragment fragment;

    public ChatControlRefreshTask(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ConversationBaseActivity activity = (ConversationBaseActivity) fragment.getActivity();
        if (activity != null && activity.keyboardHeight <= 0) {
            activity.keyboardHeight = ChatControlFragment.getKeyboardHeight(fragment);
        }
        fragment.showEmojiKeyboard();
    }
}
