/*
 * Sets up the floating mic and video buttons. Each is marked selected only when the local
 * publisher's matching track exists and is enabled. Each then gets a click listener that keeps a
 * reference back to this runnable so it can reach the activity.
 */
package app.core;

import android.support.design.widget.FloatingActionButton;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class FabControlsInitRunnable implements Runnable {
    /**
     * Package-visible so the click listeners created below can reach the activity through this
     * object.
     */
    final WebRtcGroupVideoActivity2 activity;

    public FabControlsInitRunnable(WebRtcGroupVideoActivity2 webRtcGroupVideoActivity) {
        this.activity = webRtcGroupVideoActivity;
    }

    @Override
    public final void run() {
        FloatingActionButton floatingActionButton = this.activity.mMicBtn;
        CallManager callManager = this.activity.callController.account;
        boolean z = false;
        // A missing video call, publisher or track leaves the button unselected instead of
        // throwing.
        if (callManager.videoCall != null) {
            VideoCallManager videoCallManager = callManager.videoCall;
            if (!(videoCallManager.publisher == null || videoCallManager.publisher.audioTrack == null)) {
                z = videoCallManager.publisher.audioTrack.enabled();
            }
        }
        floatingActionButton.setSelected(z);
        floatingActionButton = this.activity.mVideoBtn;
        callManager = this.activity.callController.account;
        boolean z2 = false;
        if (callManager.videoCall != null) {
            VideoCallManager videoCallManager2 = callManager.videoCall;
            if (!(videoCallManager2.publisher == null || videoCallManager2.publisher.videoTrack == null)) {
                z2 = videoCallManager2.publisher.videoTrack.enabled();
            }
        }
        floatingActionButton.setSelected(z2);
        this.activity.mVideoBtn.setOnClickListener(new FabVideoClickListener(this));
        this.activity.mMicBtn.setOnClickListener(new MicToggleClickListener(this));
    }
}
