/*
 * Adds a session to the activity's participant adapter. If it is a video session, the session then
 * goes to the activity's track handling, in that order.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class CallEventRunnable implements Runnable {
    private WebRtcGroupVideoActivity activity;
    private CallSession event;

    public CallEventRunnable(WebRtcGroupVideoActivity activity, CallSession event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity.getParticipantAdapter(this.activity).addParticipant(this.event);
        if (this.event instanceof VideoSession) {
            this.activity.onTrackEvent((VideoSession) this.event);
        }
    }
}
