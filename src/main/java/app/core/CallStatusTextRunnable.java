/*
 * Sets the activity's status text from a connection state: setup, connected and disconnected each
 * map to their own string resource.
 */
package app.core;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class CallStatusTextRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private VideoCallManager.ConnectionState state;

    public CallStatusTextRunnable(WebRtcGroupVideoActivity2 activity, VideoCallManager.ConnectionState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void run() {
        // Any other state matches no branch and leaves the current text as it was.
        if (this.state == VideoCallManager.ConnectionState.SETTING_UP) {
            this.activity.mCallStatusTv.setText(R.string.video_call_setup);
        } else if (this.state == VideoCallManager.ConnectionState.CONNECTED) {
            this.activity.mCallStatusTv.setText(R.string.video_call_connected);
        } else if (this.state == VideoCallManager.ConnectionState.DISCONNECTED) {
            this.activity.mCallStatusTv.setText(R.string.video_call_failed);
        }
    }
}
