package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class AudioStateRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private Participant task;

    public AudioStateRunnable(WebRtcGroupVideoActivity2 activity, Peer task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.removeParticipantView(this.activity, this.task);
        // The view is removed first. The dialog update is skipped when no dialog is open.
        if (WebRtcGroupVideoActivity2.getParticipantDialog(this.activity) != null) {
            WebRtcGroupVideoActivity2.getParticipantDialog(this.activity).onParticipantUpdated(this.task);
        }
    }
}
