package app.core;

import org.webrtc.SessionDescription;

import java.util.HashMap;

/**
 * Handles the offer created for the own camera and microphone: it sets the offer as the
 * publisher's local description and asks signaling to publish it.
 */
final class LocalOfferSdpObserver extends LoggingSdpObserver
{
	private VideoCallManager owner;

	LocalOfferSdpObserver(VideoCallManager owner, String superTag)
	{
		super(superTag);
		this.owner = owner;
	}

	@Override
	public final void onCreateSuccess(SessionDescription sessionDescription)
	{
		super.onCreateSuccess(sessionDescription);
		VideoSession publisher = this.owner.publisher;
		if (publisher == null || publisher.peerConnection == null)
			return;
		publisher.peerConnection.setLocalDescription(new LoggingSdpObserver("localSetLocalDesc"), sessionDescription);

		// Without signaling, the offer is still set locally but is never sent.
		if (this.owner.signaling != null)
		{
			final SignalingClient signaling = this.owner.signaling;
			final HashMap params = new HashMap<>();
			params.put("sdpOffer", sessionDescription.description);
			params.put("doLoopback", false);
			params.put("hasAudio", true);
			params.put("hasVideo", true);
			params.put("audioActive", publisher.audioEnabled);
			params.put("videoActive", publisher.videoEnabled);
			params.put("typeOfVideo", "CAMERA");
			params.put("frameRate", 30);
			signaling.publishRequestId.set(signaling.sendRequest("publishVideo", params));
		}
	}

	@Override
	public final void onCreateFailure(String error)
	{
	}
}
