/*
 * Stops the activity's call-duration timer; as a Runnable it can be posted to run later on the
 * thread that owns the view.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class CallDurationStopRunnable implements Runnable {
    private WebRtcGroupVideoActivity activity;

    public CallDurationStopRunnable(WebRtcGroupVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.mCallDuration.stop();
    }
}
