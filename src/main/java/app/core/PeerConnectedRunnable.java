/*
 * Handles an added session. The activity is told first, then the participant dialog gets a video
 * entry if the dialog exists. Only video sessions trigger a relayout of the video views.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class PeerConnectedRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private CallSession event;

    public PeerConnectedRunnable(WebRtcGroupVideoActivity2 activity, CallSession event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.onParticipantAdded(this.activity, this.event);
        if (WebRtcGroupVideoActivity2.getParticipantDialog(this.activity) != null) {
            WebRtcGroupVideoActivity2.getParticipantDialog(this.activity).addVideoParticipant(this.event);
        }
        if (this.event instanceof VideoSession) {
            this.activity.updateVideoLayout();
        }
    }
}
