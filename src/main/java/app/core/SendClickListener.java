package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The send button.
 */
public final class SendClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public SendClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSendClick();
    }
}
