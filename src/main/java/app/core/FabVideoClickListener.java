/*
 * Toggles local video when the floating button is clicked. It then re-reads the video track's
 * enabled flag to set the button's selected state, so the button shows the result rather than
 * assuming the toggle changed anything.
 */
package app.core;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

final class FabVideoClickListener implements View.OnClickListener {
    private FabControlsInitRunnable controller;

    FabVideoClickListener(FabControlsInitRunnable controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        CallManager callManager = this.controller.activity.callController.account;
        // Without an active video call nothing is toggled, and the button ends up unselected.
        if (callManager.videoCall != null) {
            callManager.videoCall.toggleVideo();
        }
        FloatingActionButton floatingActionButton = this.controller.activity.mVideoBtn;
        CallManager callManager2 = this.controller.activity.callController.account;
        boolean z = false;
        if (callManager2.videoCall != null) {
            VideoCallManager videoCallManager2 = callManager2.videoCall;
            if (!(videoCallManager2.publisher == null || videoCallManager2.publisher.videoTrack == null)) {
                z = videoCallManager2.publisher.videoTrack.enabled();
            }
        }
        floatingActionButton.setSelected(z);
    }
}
