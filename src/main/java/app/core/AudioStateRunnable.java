/*
 * Runs a participant removal for the activity: the activity is notified first, then the session's
 * video entry is removed from the participant dialog when that dialog exists.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class AudioStateRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private CallSession task;

    public AudioStateRunnable(WebRtcGroupVideoActivity2 activity, CallSession task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.onParticipantRemoved(this.activity, this.task);
        // The dialog getter can return null, so the removal is skipped in that case instead of
        // dereferencing it.
        if (WebRtcGroupVideoActivity2.getParticipantDialog(this.activity) != null) {
            WebRtcGroupVideoActivity2.getParticipantDialog(this.activity).removeVideoParticipant(this.task);
        }
    }
}
