/*
 * Updates the one-to-one video call screen for a new call state. It sets the answer and end
 * buttons from direction and state, writes the status text, and starts or stops the call timer on
 * connect or disconnect. DISCONNECTED also finishes the activity, and first shows an extra toast
 * when the close reason is the server's maximum-video-call limit. A state outside the five handled
 * here changes only the buttons.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class PeerCallStatusUpdater implements Runnable {
    private WebRtcPeerVideoActivity activity;
    private CallDirection direction;
    private PeerCall.CallState peerState;
    private long duration;
    private PeerCall.CloseReason endReason;

    public PeerCallStatusUpdater(WebRtcPeerVideoActivity activity, CallDirection direction,
            PeerCall.CallState state, long duration, PeerCall.CloseReason endReason) {
        this.activity = activity;
        this.direction = direction;
        this.peerState = state;
        this.duration = duration;
        this.endReason = endReason;
    }

    @Override
    public final void run() {
        if (this.direction == CallDirection.INCOMING) {
            // An incoming call shows Answer only in states other than CONNECTED, CONNECTING and
            // DISCONNECTED, such as SETTING_UP or RINGING. End is shown for both directions, and
            // outgoing calls never show Answer.
            this.activity.mAnswerCallBtn.setVisibility(
                    this.peerState != PeerCall.CallState.CONNECTED
                            && this.peerState != PeerCall.CallState.CONNECTING
                            && this.peerState != PeerCall.CallState.DISCONNECTED
                            ? View.VISIBLE : View.GONE);
            this.activity.mEndCallBtn.setVisibility(View.VISIBLE);
        } else {
            this.activity.mAnswerCallBtn.setVisibility(View.GONE);
            this.activity.mEndCallBtn.setVisibility(View.VISIBLE);
        }

        if (this.peerState == PeerCall.CallState.SETTING_UP) {
            this.activity.mCallStatusTv.setText(R.string.video_call_in_call_setup);
        } else if (this.peerState == PeerCall.CallState.RINGING) {
            this.activity.mCallStatusTv.setText(R.string.video_call_in_call_ringing);
        } else if (this.peerState == PeerCall.CallState.CONNECTING) {
            this.activity.mCallStatusTv.setText(R.string.video_call_in_call_connecting);
        } else if (this.peerState == PeerCall.CallState.CONNECTED) {
            // The secure icon appears only once CONNECTED is reached, and the timer is given the
            // duration carried with this state.
            this.activity.mCallStatusTv.setText(R.string.video_call_in_call_connected);
            this.activity.mSecureCallIv.setVisibility(View.VISIBLE);
            WebRtcPeerVideoActivity.startCallTimer(this.activity, this.duration);
        } else if (this.peerState == PeerCall.CallState.DISCONNECTED) {
            // The limit toast is the only reason-specific step. The status text is still set and
            // the timer stopped before finish().
            if (this.endReason == PeerCall.CloseReason.SERVER_MAX_VIDEO_CALL_REACHED) {
                WebRtcPeerVideoActivity.showMaxConnectionsToast(this.activity);
            }
            this.activity.mCallStatusTv.setText(R.string.video_call_in_call_disconnected);
            WebRtcPeerVideoActivity.stopCallTimer(this.activity);
            this.activity.finish();
        }
    }
}
