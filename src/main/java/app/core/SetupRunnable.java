/*
 * Runs the activity's banner check when executed, using the activity it was built with.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class SetupRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private int index;

    public SetupRunnable(WebRtcGroupVideoActivity2 activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.checkBanner(this.activity);
    }
}
