/*
 * Passes an index and a flag to the activity's speaking-changed notifier. Both are fixed at
 * construction, so each instance reports one change.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class ParamUpdateRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private boolean flag;
    private int index;

    public ParamUpdateRunnable(WebRtcGroupVideoActivity2 activity, int index, boolean flag) {
        this.activity = activity;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void run() {
        WebRtcGroupVideoActivity2.notifySpeakingChanged(this.activity, this.index, this.flag);
    }
}
