package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The priority flag button: switches the flag for the next message; the button follows the
 * preference change.
 */
public final class FlagClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public FlagClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleFlagSetting();
    }
}
