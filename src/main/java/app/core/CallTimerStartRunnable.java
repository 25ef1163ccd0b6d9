/*
 * Shows the call-duration chronometer and starts it counting from a given elapsed offset, then
 * reveals the secure-call icon.
 */
package app.core;

import android.os.SystemClock;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class CallTimerStartRunnable implements Runnable {
    private WebRtcGroupVideoActivity activity;
    private long startTime;

    public CallTimerStartRunnable(WebRtcGroupVideoActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // A negative startTime skips all steps and leaves both views unchanged.
        if (this.startTime >= 0) {
            // 0 is View.VISIBLE.
            this.activity.mCallDuration.setVisibility(0);
            // Moving the base back by startTime makes the display begin at that offset: a
            // startTime of 65000 ms starts it at 1:05.
            this.activity.mCallDuration.setBase(SystemClock.elapsedRealtime() - this.startTime);
            this.activity.mCallDuration.start();
            this.activity.mSecureCallIv.setVisibility(0);
        }
    }
}
