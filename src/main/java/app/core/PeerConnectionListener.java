/*
 * Handles events for a peer connection owned by a VideoCallManager. A change to DISCONNECTED ends
 * the whole session with reason NORMAL. Local ICE candidates are sent through signaling, tagged
 * with the publisher's localId. The id of an added stream is stored on the publisher.
 */
package app.core;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

final class PeerConnectionListener extends LoggingPeerObserver
{
	private VideoCallManager owner;

	PeerConnectionListener(VideoCallManager owner, String superTag)
	{
		super(superTag);
		this.owner = owner;
	}

	@Override
	public final void onConnectionChange(PeerConnection.PeerConnectionState newState)
	{
		// Only DISCONNECTED ends the session; every other connection state is ignored here.
		final boolean isDisconnected = newState == PeerConnection.PeerConnectionState.DISCONNECTED;

		if (isDisconnected)
			this.owner.disconnect(VideoCallManager.DisconnectReason.NORMAL);
	}

	@Override
	public final void onIceCandidate(IceCandidate candidate)
	{
		super.onIceCandidate(candidate);

		final boolean isSignalingAvailable = this.owner.signaling != null;
		final boolean isPublisherIdAvailable = this.owner.publisher != null;

		// A candidate is dropped without sending when signaling or the publisher is missing at the
		// time it is gathered.
		if (isSignalingAvailable && isPublisherIdAvailable)
		{
			this.owner.signaling.sendIceCandidate(candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex, this.owner.publisher.localId);
		}
	}

	@Override
	public final void onAddStream(MediaStream stream)
	{
		super.onAddStream(stream);

		final boolean isStreamAvailable = stream != null;
		final boolean isPublisherAvailable = this.owner.publisher != null;

		// A null stream or a missing publisher leaves streamId unchanged.
		if (isStreamAvailable && isPublisherAvailable)
			this.owner.publisher.streamId = stream.getId();
	}
}
