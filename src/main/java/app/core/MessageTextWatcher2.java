package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Tells the peer of a one-to-one chat that the user is typing, on each edit that leaves text in
 * the message input.
 */
public final class MessageTextWatcher2 implements TextWatcher {
    private final ChatControlFragment fragment;

    public MessageTextWatcher2(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        RoomDetails target = fragment.conversation;
        if (s.length() > 0 && target != null && target.getVisibility() == Audience.PRIVATE) {
            fragment.chatManager.messageSender.setStatus(target.getJid(), SyncOperations.Kind.SECOND);
        }
    }
}
