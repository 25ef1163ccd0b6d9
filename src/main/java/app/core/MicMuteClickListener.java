/*
 * Click handler that flips the enabled state of the current call's local video track, then has the
 * call notify its media state and refreshes the activity's secondary view. With no call or no
 * local video track, only the refresh runs.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class MicMuteClickListener implements View.OnClickListener {

    private WebRtcPeerVideoActivity activity;

    public MicMuteClickListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CallManager callManager = WebRtcPeerVideoActivity.getCallManagerRef(activity);
        if (callManager.peerCall != null
                && callManager.peerCall.localVideoTrack != null) {
            boolean isEnabled = callManager.peerCall.localVideoTrack.enabled();
            if (isEnabled) {
                callManager.peerCall.localVideoTrack.setEnabled(false);
            } else {
                callManager.peerCall.localVideoTrack.setEnabled(true);
            }

            callManager.peerCall.notifyMediaState();
        }
        WebRtcPeerVideoActivity.refreshSecondaryView(activity);
    }
}
