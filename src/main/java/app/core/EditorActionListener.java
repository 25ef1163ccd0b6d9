package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Sends the message on the keyboard's send action (or the custom action 255).
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final ChatControlFragment fragment;

    public EditorActionListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return fragment.handleBackKey(actionId);
    }
}
