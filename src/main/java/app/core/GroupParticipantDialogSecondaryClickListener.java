/*
 * A click handler that closes the participant dialog fragment without confirming anything. It
 * keeps a final reference to that fragment.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupParticipantDialogFragment;

public final class GroupParticipantDialogSecondaryClickListener implements View.OnClickListener {
    private final WebRtcGroupParticipantDialogFragment fragment;

    public GroupParticipantDialogSecondaryClickListener(WebRtcGroupParticipantDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.close();
    }
}
