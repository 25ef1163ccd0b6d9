/*
 * Handles a newly created SDP offer for one group participant. The offer is first set as the local
 * description on that participant's peer connection, then sent over signaling as a
 * receiveVideoFrom request with the sender. The request id is mapped to the participant's localId
 * in pendingConnections so that a later reply can be matched to the right connection.
 */
package app.core;

import java.util.HashMap;

import org.webrtc.SessionDescription;

final class OfferSdpObserver extends LoggingSdpObserver
{
	private VideoCallManager owner;
	private AudioSession participant;
	private String conversationId;
	private String sender;

	OfferSdpObserver(VideoCallManager owner, String superTag, AudioSession participant, String conversationId, String sender)
	{
		super(superTag);
		this.owner = owner;
		this.participant = participant;
		this.conversationId = conversationId;
		this.sender = sender;
	}

	@Override
	public final void onCreateSuccess(SessionDescription sessionDescription)
	{
		super.onCreateSuccess(sessionDescription);
		// The local description is set before the offer is sent, and its outcome is only logged.
		this.participant.peerConnection.setLocalDescription(new LoggingSdpObserver("remoteSetLocalDesc"), sessionDescription);

		// Without signaling the offer is applied locally but never sent, and nothing is recorded
		// in pendingConnections.
		if (this.owner.signaling != null)
		{
			final SignalingClient signaling = this.owner.signaling;
			final String connectionId = this.participant.localId;
			final HashMap params = new HashMap<>();

			params.put("sdpOffer", sessionDescription.description);
			params.put("sender", this.sender);

			// remember which participant the request id belongs to
			signaling.pendingConnections.put(signaling.sendRequest("receiveVideoFrom", params), connectionId);
		}
	}

	@Override
	public final void onCreateFailure(String error)
	{
	}
}
