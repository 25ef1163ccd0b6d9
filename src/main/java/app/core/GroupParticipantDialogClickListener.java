/*
 * A click handler that tells the participant dialog fragment to confirm its current selection. It
 * does nothing else.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupParticipantDialogFragment;

public final class GroupParticipantDialogClickListener implements View.OnClickListener {
    private final WebRtcGroupParticipantDialogFragment fragment;

    public GroupParticipantDialogClickListener(WebRtcGroupParticipantDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.confirmSelection();
    }
}
