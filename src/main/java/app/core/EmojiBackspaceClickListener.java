package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The emoji keyboard's backspace key: deletes one character of the message input.
 */
public final class EmojiBackspaceClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public EmojiBackspaceClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dispatchBackspace();
    }
}
