/*
 * Observes the peer connection of one participant in a multi-party VideoCallManager call,
 * identified by peerId. Local ICE candidates go out through the call's signaling, tagged with
 * peerId. An arriving remote stream is attached to the subscriber session stored under peerId, or
 * to the SIP bridge peer when its localId equals peerId. Remote candidates queued on either of
 * those are added to its connection only once signaling reaches STABLE. The subscribers map and
 * sipBridgePeer are state shared with the call and its other observers.
 */
package app.core;

import android.text.TextUtils;

import java.util.Iterator;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

final class RemoteStreamObserver extends LoggingPeerObserver {
    private VideoCallManager call;
    private String peerId;

    RemoteStreamObserver (VideoCallManager call, String logKey, String peerId) {
        super (logKey);
        this.call = call;
        this.peerId = peerId;
    }

    @Override
    public final void onIceCandidate (IceCandidate candidate) {
        super.onIceCandidate (candidate);

        // Candidates are dropped, not queued, while the call has no signaling object.
        if (this.call.signaling != null) {
            this.call.signaling.sendIceCandidate (candidate.sdp, candidate.sdpMid,
                    candidate.sdpMLineIndex, this.peerId);
        }
    }

    @Override
    public final void onAddStream (MediaStream stream) {
        super.onAddStream (stream);

        if (stream == null) {
            return;
        }

        // Subscriber sessions are looked up by the same peerId this observer was created with.
        AudioSession session = (AudioSession) this.call.subscribers.get (this.peerId);
        if (session != null) {
            // Set stream information to Subscriber
            session.streamId = stream.getId ();

            // Only the first video track and the first audio track of the stream are kept; streams
            // without one leave that field unchanged.
            if (stream.videoTracks.size () > 0) {
                session.videoTrack = stream.videoTracks.get (0);
            }
            if (stream.audioTracks.size() > 0) {
                session.audioTrack = stream.audioTracks.get (0);
            }

            // Only subscriber sessions are reported to the status reporter; the SIP bridge branch
            // below reports nothing.
            this.call.statusReporter.onParticipantStateChanged (call.roomId, this.call.participantId, session);
        } else {
            if (this.call.sipBridgePeer != null) {
                // A stream that matches neither a subscriber nor the bridge's localId is ignored.
                if (TextUtils.equals (this.call.sipBridgePeer.localId, this.peerId)) {
                    // Found streams for SipBridgePeer
                    this.call.sipBridgePeer.streamId = stream.getId ();

                    if (stream.videoTracks.size () > 0) {
                        this.call.sipBridgePeer.videoTrack = stream.videoTracks.get (0);
                    }

                    if (stream.audioTracks.size () > 0) {
                        this.call.sipBridgePeer.audioTrack = stream.audioTracks.get (0);
                    }
                }
            }
        }
    }

    @Override
    public final void onSignalingChange (PeerConnection.SignalingState state) {
        // Queued remote candidates are applied only in the STABLE state, after an offer/answer
        // exchange has completed.
        if (PeerConnection.SignalingState.STABLE.equals (state)) {
            CallSession callSession = (AudioSession) this.call.subscribers.get (this.peerId);
            if (callSession != null) {
                Iterator <IceCandidate> iceCandidateIterator = callSession.candidates.iterator ();
                while (iceCandidateIterator.hasNext ()) {
                    IceCandidate iceCandidate = iceCandidateIterator.next ();

                    callSession.peerConnection.addIceCandidate (iceCandidate);
                    // Removing each candidate through the iterator empties the queue as it goes,
                    // so every candidate is added once, with no concurrent modification error.
                    iceCandidateIterator.remove ();
                }
            } else {
                if (this.call.sipBridgePeer != null) {
                    // Found candidate for SipBridgePeer
                    if (TextUtils.equals (this.call.sipBridgePeer.localId, this.peerId)) {
                        Iterator <IceCandidate> iceCandidates =
                                this.call.sipBridgePeer.candidates.iterator ();
                        while (iceCandidates.hasNext ()) {
                            IceCandidate iceCandidate = iceCandidates.next ();

                            this.call.sipBridgePeer.peerConnection.addIceCandidate (iceCandidate);
                            iceCandidates.remove ();
                        }
                    }
                }
            }
        }
    }
}
