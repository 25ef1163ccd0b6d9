/*
 * Removes the stored session from the activity's participant adapter when run.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class GroupCallNotifyRunnable implements Runnable {
    private WebRtcGroupVideoActivity activity;
    private CallSession task;

    public GroupCallNotifyRunnable(WebRtcGroupVideoActivity activity, CallSession task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity.getParticipantAdapter(this.activity).removeParticipant(this.task);
    }
}
