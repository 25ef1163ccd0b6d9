package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The emoji button: switches between the emoji keyboard and the soft keyboard.
 */
public final class EmojiButtonClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public EmojiButtonClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleEmojiKeyboard(view);
    }
}
