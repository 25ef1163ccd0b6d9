/*
 * Toggles local video when the activity's video image button is clicked. The button's selected
 * state then comes from the video track's enabled flag read afterwards, so it follows the actual
 * track.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;

final class VideoButtonClickListener implements View.OnClickListener {
    private CallControlsInitRunnable controller;

    VideoButtonClickListener(CallControlsInitRunnable controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        CallManager callManager = this.controller.activity.callController.account;
        // With no video call the toggle is skipped and the button is shown unselected.
        if (callManager.videoCall != null) {
            callManager.videoCall.toggleVideo();
        }
        ImageButton imageButton = this.controller.activity.mVideoBtn;
        CallManager callManager2 = this.controller.activity.callController.account;
        boolean z = false;
        if (callManager2.videoCall != null) {
            VideoCallManager videoCallManager2 = callManager2.videoCall;
            if (!(videoCallManager2.publisher == null || videoCallManager2.publisher.videoTrack == null)) {
                z = videoCallManager2.publisher.videoTrack.enabled();
            }
        }
        imageButton.setSelected(z);
    }
}
