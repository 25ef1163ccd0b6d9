/*
 * Any click on its view calls the held fragment's onAttachClick; the clicked view is not used, and
 * the fragment stays referenced as long as the listener lives.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Asks the chat screen to record a voice clip.
 */
public final class RecordAudioClickListener implements View.OnClickListener {
    private final ChatControlFragment fragment;

    public RecordAudioClickListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onAttachClick();
    }
}
