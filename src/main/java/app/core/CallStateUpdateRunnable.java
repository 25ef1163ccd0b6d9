/*
 * Pushes a changed session into the activity's participant adapter so its entry is refreshed.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class CallStateUpdateRunnable implements Runnable {
    private WebRtcGroupVideoActivity activity;
    private CallSession event;

    public CallStateUpdateRunnable(WebRtcGroupVideoActivity activity, CallSession event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity.getParticipantAdapter(this.activity).updateParticipant(this.event);
    }
}
