package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * A long press on the timer button asks the host to choose the self-destruct time.
 */
public final class TimerLongClickListener implements View.OnLongClickListener {
    private final ChatControlFragment fragment;

    public TimerLongClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        return fragment.handleBackPress();
    }
}
