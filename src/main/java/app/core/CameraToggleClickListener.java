/*
 * Handles a click by flipping the enabled flag of the current peer call's local audio track and
 * reporting the new media state, then refreshing the activity's secondary view. With no peer call
 * or no audio track, only the refresh runs.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class CameraToggleClickListener implements View.OnClickListener {
    private WebRtcPeerVideoActivity activity;

    public CameraToggleClickListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CallManager call = WebRtcPeerVideoActivity.getCallManager(this.activity);
        if (call.peerCall != null) {
            PeerCall peerCall = call.peerCall;
            if (peerCall.localAudioTrack != null) {
                if (peerCall.localAudioTrack.enabled()) {
                    peerCall.localAudioTrack.setEnabled(false);
                } else {
                    peerCall.localAudioTrack.setEnabled(true);
                }
                // The media state is reported only after an actual toggle.
                peerCall.notifyMediaState();
            }
        }
        WebRtcPeerVideoActivity.refreshSecondaryView(this.activity);
    }
}
