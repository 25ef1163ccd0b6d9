/*
 * Connects peer call broadcasts to the one-to-one video activity. Each of the three overrides
 * first runs the base receiver's handling, then calls a static helper on the activity. A state
 * change posts direction, state, duration and close reason to the activity. A remote media update
 * reattaches the video tracks, and a local settings change refreshes the main view.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class CallBroadcastActivityListener extends CallBroadcastReceiver {

    private WebRtcPeerVideoActivity activity;

    public CallBroadcastActivityListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(String remoteStreamId, String peerStreamId,
            String conversationKey, String peerName, CallDirection direction, PeerCall.CallState state,
            long duration, PeerCall.CloseReason reason) {
        super.onCallStateChanged(remoteStreamId, peerStreamId, conversationKey, peerName, direction,
                                 state, duration, reason);
        // The stream ids, conversation key and peer name are not passed on to the activity.
        WebRtcPeerVideoActivity.postCallState(this.activity, direction, state, duration, reason);
    }

    @Override public final void onRemoteMediaUpdated(String remoteStreamId,
            String peerStreamId, String conversationKey, String peerName) {
        super.onRemoteMediaUpdated(remoteStreamId, peerStreamId, conversationKey, peerName);
        WebRtcPeerVideoActivity.attachVideoTracks(this.activity);
    }

    @Override public final void onCallSettingsUpdated(
            String remoteStreamId, boolean localVideoEnabled, boolean localAudioEnabled) {
        super.onCallSettingsUpdated(remoteStreamId, localVideoEnabled, localAudioEnabled);
        WebRtcPeerVideoActivity.refreshMainView(this.activity);
    }
}
