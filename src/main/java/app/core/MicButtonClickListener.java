/*
 * Toggles local audio on a mic click and sets the button from the audio track's resulting enabled
 * flag. It stores the inverse of that flag in the session's isClosed field, then refreshes that
 * session in the participant adapter.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

final class MicButtonClickListener implements View.OnClickListener {
    private CallControlsInitRunnable controller;

    MicButtonClickListener(CallControlsInitRunnable controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        boolean z = false;
        CallManager callManager = this.controller.activity.callController.account;
        if (callManager.videoCall != null) {
            callManager.videoCall.toggleAudio();
        }
        CallManager callManager2 = this.controller.activity.callController.account;
        if (callManager2.videoCall != null) {
            VideoCallManager videoCallManager2 = callManager2.videoCall;
            if (!(videoCallManager2.publisher == null || videoCallManager2.publisher.audioTrack == null)) {
                z = videoCallManager2.publisher.audioTrack.enabled();
            }
        }
        this.controller.activity.mMicBtn.setSelected(z);
        // A disabled or missing track gives isClosed true. The adapter is updated after this
        // assignment so that it reads the new value.
        this.controller.event.isClosed = !z;
        WebRtcGroupVideoActivity.getParticipantAdapter(this.controller.activity).updateParticipant(this.controller.event);
    }
}
