package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * A long press on the timer button while the conversation's own timer is set: only says so.
 */
public final class TimerLongClickTimerListener implements View.OnLongClickListener {
    private final ChatControlFragment fragment;

    public TimerLongClickTimerListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        return fragment.showTimerDisabledToastConsumed();
    }
}
