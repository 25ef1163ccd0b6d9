package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class PeerStateRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private Participant event;

    public PeerStateRunnable(WebRtcGroupVideoActivity2 activity, Participant event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.showParticipantDialog(this.activity, this.event);
        // Still checked for null after the show call, before the participant is passed on.
        if (WebRtcGroupVideoActivity2.getParticipantDialog(this.activity) != null) {
            WebRtcGroupVideoActivity2.getParticipantDialog(this.activity).onParticipantAdded(this.event);
        }
    }
}
