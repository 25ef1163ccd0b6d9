/*
 * A click handler that flips the peer video activity's status and control containers between
 * VISIBLE and GONE. Each container toggles based on its own current state, so if the two ever
 * differ they stay out of step.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class PeerVideoToggleListener implements View.OnClickListener {
    private WebRtcPeerVideoActivity activity;

    public PeerVideoToggleListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mStatusContainer.getVisibility() == View.VISIBLE) {
            this.activity.mStatusContainer.setVisibility(View.GONE);
        } else {
            this.activity.mStatusContainer.setVisibility(View.VISIBLE);
        }
        if (this.activity.mControlContainer.getVisibility() == View.VISIBLE) {
            this.activity.mControlContainer.setVisibility(View.GONE);
        } else {
            this.activity.mControlContainer.setVisibility(View.VISIBLE);
        }
    }
}
