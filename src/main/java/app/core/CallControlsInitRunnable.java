/*
 * Prepares the call controls once a video session is ready. It shows the session as the main
 * video, then marks the mic and video buttons selected to match whether the local publisher's
 * audio and video tracks are enabled. Last, it attaches click listeners that reach the activity
 * and session through this runnable.
 */
package app.core;

import android.widget.ImageButton;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class CallControlsInitRunnable implements Runnable {
    final WebRtcGroupVideoActivity activity;
    final VideoSession event;

    public CallControlsInitRunnable(WebRtcGroupVideoActivity webRtcGroupVideoActivity, VideoSession event) {
        this.activity = webRtcGroupVideoActivity;
        this.event = event;
    }

    @Override
    public final void run() {
        boolean z2 = false;
        this.activity.updateMainVideo(this.event);
        ImageButton imageButton = this.activity.mMicBtn;
        CallManager callManager = this.activity.callController.account;
        boolean z3 = false;
        // With no video call, no publisher or no audio track, the mic button stays unselected.
        if (callManager.videoCall != null) {
            VideoCallManager videoCallManager = callManager.videoCall;
            if (!(videoCallManager.publisher == null || videoCallManager.publisher.audioTrack == null)) {
                z3 = videoCallManager.publisher.audioTrack.enabled();
            }
        }
        imageButton.setSelected(z3);
        imageButton = this.activity.mVideoBtn;
        callManager = this.activity.callController.account;
        if (callManager.videoCall != null) {
            VideoCallManager videoCallManager2 = callManager.videoCall;
            if (!(videoCallManager2.publisher == null || videoCallManager2.publisher.videoTrack == null)) {
                z2 = videoCallManager2.publisher.videoTrack.enabled();
            }
            z3 = z2;
        } else {
            z3 = false;
        }
        imageButton.setSelected(z3);
        // The listeners read the activity and event fields through this object, which is why those
        // fields are package-visible.
        this.activity.mVideoBtn.setOnClickListener(new VideoButtonClickListener(this));
        this.activity.mMicBtn.setOnClickListener(new MicButtonClickListener(this));
    }
}
