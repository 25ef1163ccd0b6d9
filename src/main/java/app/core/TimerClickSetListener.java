package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * The timer button while the conversation's own timer is set: only says so.
 */
public final class TimerClickSetListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public TimerClickSetListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimerDisabledToast();
    }
}
