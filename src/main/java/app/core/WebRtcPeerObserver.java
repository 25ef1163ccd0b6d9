/*
 * Receives PeerConnection callbacks for a PeerCall and passes them to the logging base class.
 * Connection-state changes, new ICE candidates and gathering-state changes are wrapped in tasks
 * and run on the call's executor, not on the thread that delivered the callback. When a remote
 * video track is added, it is stored on the call. The other callbacks are only logged.
 */
package app.core;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.VideoTrack;

final class WebRtcPeerObserver extends LoggingPeerObserver {
    /**
     * The call whose executor, listener and remote video track fields these callbacks use.
     */
    final PeerCall peerCall;

    WebRtcPeerObserver (PeerCall callBase, String logKey) {
        super(logKey);
        this.peerCall = callBase;
    }

    @Override
    public final void onConnectionChange (PeerConnection.PeerConnectionState newState) {
        new StringBuilder ("onConnectionChange ").append (newState);
        // The state change is handled by ConnectionStateTask on the call executor, so the handling
        // is asynchronous to this callback.
        peerCall.executor.execute (new ConnectionStateTask(this, newState));
    }

    @Override
    public final void onIceCandidate (IceCandidate iceCandidate) {
        super.onIceCandidate (iceCandidate);
        // Each local candidate is logged, then handed to SrflxCandidateTask on the call executor.
        peerCall.executor.execute (new SrflxCandidateTask(this, iceCandidate));
    }

    @Override
    @SuppressWarnings ("deprecation")
    public final void onAddStream (MediaStream mediaStream) {
        super.onAddStream (mediaStream);
    }

    @Override
    public final void onAddTrack (RtpReceiver receiver, MediaStream[] mediaStreams) {
        super.onAddTrack (receiver, mediaStreams);

        // Only video tracks are stored on the call; an added audio track leaves remoteVideoTrack
        // unchanged.
        MediaStreamTrack track = receiver.track ();
        if (track instanceof VideoTrack) {
            peerCall.remoteVideoTrack = (VideoTrack) track;
        }

        if (peerCall.listener != null) {
            peerCall.listener.onCallClosed (peerCall.callId, peerCall.connectionId,
                    peerCall.jid, peerCall.remoteId);
        }
    }

    @Override
    public final void onSignalingChange (PeerConnection.SignalingState newState) {
        super.onSignalingChange (newState);
    }

    @Override
    public final void onIceGatheringChange (PeerConnection.IceGatheringState newState) {
        super.onIceGatheringChange (newState);
        // Gathering-state changes are logged, then handled by IceGatheringTask on the call
        // executor.
        peerCall.executor.execute (new IceGatheringTask (this, newState));
    }

    @Override
    public final void onIceConnectionChange (PeerConnection.IceConnectionState newState) {
        super.onIceConnectionChange (newState);
    }

    @Override
    public final void onIceConnectionReceivingChange (boolean b) {
        super.onIceConnectionReceivingChange (b);
    }

    @Override
    public final void onIceCandidatesRemoved (IceCandidate[] candidates) {
        super.onIceCandidatesRemoved (candidates);
    }
}
