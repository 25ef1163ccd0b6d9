package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class PeerConnectedRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private Participant event;

    public PeerConnectedRunnable(WebRtcGroupVideoActivity2 activity, Participant event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.addParticipantView(this.activity, this.event);
        // Dialog notification is skipped when no dialog is open.
        if (WebRtcGroupVideoActivity2.getParticipantDialog(this.activity) != null) {
            WebRtcGroupVideoActivity2.getParticipantDialog(this.activity).onParticipantRemoved(this.event);
        }
        // Only the local participant causes a video layout update.
        if (this.event instanceof LocalParticipant) {
            this.activity.updateVideoLayout();
        }
    }
}
