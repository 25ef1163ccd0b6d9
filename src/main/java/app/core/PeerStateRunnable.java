/*
 * Refreshes a changed session, first in the activity and then in the participant dialog's video
 * list. The dialog step is skipped when the getter returns null.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class PeerStateRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private CallSession event;

    public PeerStateRunnable(WebRtcGroupVideoActivity2 activity, CallSession event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.onParticipantUpdated(this.activity, this.event);
        if (WebRtcGroupVideoActivity2.getParticipantDialog(this.activity) != null) {
            WebRtcGroupVideoActivity2.getParticipantDialog(this.activity).updateVideoParticipant(this.event);
        }
    }
}
