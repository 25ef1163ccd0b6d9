package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The timer button: turns self-destruct for the next messages on or off.
 */
public final class TimerClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public TimerClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleKeyboardToggle();
    }
}
