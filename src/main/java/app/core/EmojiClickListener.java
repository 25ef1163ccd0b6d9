package app.core;

import com.renviro.emoji.view.FragmentEmoji;
import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Puts an emoji picked on any keyboard page into the message input.
 */
public final class EmojiClickListener implements FragmentEmoji.OnEmojiClickListener {
    private final ChatControlFragment fragment;

    public EmojiClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiClicked(Emoji emoji) {
        fragment.insertEmoji(emoji);
    }
}
