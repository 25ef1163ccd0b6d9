/*
 * Turns callbacks from a one-to-one PeerCall into actions on the shared CallManager and into
 * app-wide broadcasts. Signalling callbacks (session update, incoming and outgoing offers, track
 * changes) go straight to CallManager's async senders. State changes drive speaker and audio-mode
 * setup, the ringtone, vibration, the outgoing tone, the ongoing-call notification and the
 * inactivity timer, and then a CALL_STATE_UPDATED intent is sent for every state whenever the
 * application object is set. All state lives on the CallManager given at construction; the RINGING
 * branch uses its audioManager and vibrator without null checks, so both must exist before an
 * incoming call rings.
 */
package app.core;

import android.support.v4.app.NotificationManagerCompat;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;

import com.renviro.ontalk.application.OnTalk;

final class CallEventBroadcaster2 implements PeerCall.CallListener
{
	/**
	 * Shared call state that every callback reads and changes; the listener keeps no state of its
	 * own.
	 */
	private CallManager session;

	CallEventBroadcaster2(CallManager session)
	{
		this.session = session;
	}

	@Override
	public final void onSessionUpdated(String callId, String callerJid, String calleeJid, String conversationId)
	{
		// A session update is answered with a ringing signal, passing the four ids through
		// unchanged.
		CallManager.sendRingingAsync(this.session, callId, callerJid, calleeJid, conversationId);
	}

	@Override
	public final void onIncomingOffer(String callId, String callerJid, String calleeJid, String conversationId, String offerSdp, boolean hasAudio, boolean hasVideo)
	{
		// An incoming offer is answered with an acceptance that carries the offer SDP and the
		// audio and video flags.
		CallManager.sendCallAcceptedAsync(this.session, callId, callerJid, calleeJid, conversationId, offerSdp, hasAudio, hasVideo);
	}

	@Override
	public final void onOutgoingOffer(String callId, String callerJid, String calleeJid, String conversationId, String offerSdp, boolean hasAudio, boolean hasVideo)
	{
		// An outgoing offer is sent to the callee as an invite with the same SDP and media flags.
		CallManager.sendCallInviteAsync(this.session, callId, callerJid, calleeJid, conversationId, offerSdp, hasAudio, hasVideo);
	}

	@Override
	public final void onCallClosed(String callId, String callerJid, String calleeJid, String conversationId)
	{
		// Closing only reports a remote media update; audio, ringtone and notification teardown
		// happens in the DISCONNECTED branch of onCallStateChanged.
		this.session.callExtras.broadcastRemoteMediaUpdated(this.session.app, callId, callerJid, calleeJid, conversationId);
	}

	@Override
	public final void onCallStateChanged(String callId, String callerJid, String calleeJid, String conversationId, CallDirection direction, PeerCall.CallState callState, long connectedAt, long disconnectedAt, PeerCall.CloseReason reason)
	{
		// Enum constants are singletons, so comparing with == is exact; any state not listed here
		// skips straight to the broadcast at the end.
		final PeerCall.CallState setupStarted = PeerCall.CallState.SETTING_UP;
		final PeerCall.CallState callConnecting = PeerCall.CallState.CONNECTING;
		final PeerCall.CallState callRinging = PeerCall.CallState.RINGING;
		final PeerCall.CallState callConnected = PeerCall.CallState.CONNECTED;
		final PeerCall.CallState disconnected = PeerCall.CallState.DISCONNECTED;

		if (callState == setupStarted)
		{
			// Setup grabs voice-call focus first, then sets speaker routing, communication mode
			// and SCO, so routing is applied while focus is held.
			CallManager.requestVoiceCallFocus(this.session);

			// When speakerphoneRequested is set the speaker is switched off, otherwise it is
			// switched on.
			if (this.session.speakerphoneRequested)
				CallManager.setSpeakerphone(this.session, false);
			else
				CallManager.setSpeakerphone(this.session, true);

			if (this.session.audioManager != null)
				this.session.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

			CallManager.disableBluetoothSco(this.session);
		}

		else if (callState == callConnecting)
		{
			// Connecting silences both the ringtone and any running call tone; stop is only called
			// when playing() reports a tone.
			this.session.releaseRingtone();

			if (this.session.callTimer.playing())
				this.session.callTimer.stop();
		}

		else if (callState == callRinging)
		{
			final boolean isIncomingCall = direction == CallDirection.INCOMING;

			if (isIncomingCall)
			{
				// ringerMode is assigned inside the condition, so getRingerMode runs only when the
				// device has a vibrator; the pattern then repeats from index 2.
				int ringerMode;

				// vibrate only when the ringer is not silenced
				if (this.session.vibrator.hasVibrator() && ((ringerMode = this.session.audioManager.getRingerMode()) == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_NORMAL))
					this.session.vibrator.vibrate(CallManager.VIBRATE_PATTERN, 2);

				// The audio mode is switched to ringtone and ring-stream focus requested before
				// the player is created and started.
				this.session.audioManager.setMode(AudioManager.MODE_RINGTONE);
				this.session.requestAudioFocus(AudioManager.STREAM_RING);
				// The player is kept on the session so that the CONNECTING, CONNECTED and
				// DISCONNECTED branches can end it through releaseRingtone.
				this.session.ringtonePlayer = MediaPlayer.create(this.session.app, Settings.System.DEFAULT_RINGTONE_URI);
				this.session.ringtonePlayer.setLooping(true);

				final int streamVolume = this.session.audioManager.getStreamVolume(AudioManager.STREAM_RING);

				this.session.ringtonePlayer.setVolume(streamVolume, streamVolume);
				this.session.ringtonePlayer.start();
			}

			else // outgoing
			{
				// Any running tone is stopped first, so the outgoing-call sound never plays twice
				// at once.
				if (this.session.callTimer.playing())
					this.session.callTimer.stop();

				this.session.callTimer.play(this.session.app, R.raw.outgoingcall, true, null);
			}
		}

		else if (callState == callConnected)
		{
			// The notification title is the display name looked up by conversation id, and the
			// inactivity timer is cancelled while the call is up.
			final String remoteContact = this.session.contacts.getDisplayName(conversationId);

			this.session.notificationHelper.showOngoingCall(remoteContact);
			this.session.connectivity.cancelInactivityTimer();
			this.session.releaseRingtone();

			if (this.session.callTimer.playing())
				this.session.callTimer.stop();
		}

		else if (callState == disconnected)
		{
			// Teardown order: drop the peer call, silence sounds, abandon focus, turn off SCO and
			// speaker, restore normal mode, remove the notification, restart the inactivity timer,
			// then log the call.
			this.session.clearPeerCall();
			this.session.releaseRingtone();

			if (this.session.callTimer.playing())
				this.session.callTimer.stop();

			this.session.abandonAudioFocus();
			CallManager.disableBluetoothSco(this.session);
			CallManager.setSpeakerphone(this.session, false);

			if (this.session.audioManager != null)
				this.session.audioManager.setMode(AudioManager.MODE_NORMAL);

			// drop the ongoing call notification
			final NotificationHelper helper = this.session.notificationHelper;
			// The pending call intent is cleared before the notification with id 4097 is
			// cancelled.
			helper.pendingCallIntent = null;
			NotificationManagerCompat.from(helper.talk).cancel(4097);

			this.session.connectivity.startInactivityTimer();
			// Both timestamps are handed to the async call log together with the direction.
			CallManager.logCallAsync(this.session, callId, conversationId, direction, connectedAt, disconnectedAt);
		}

		// When the application object is null, no broadcast is sent, but the state handling above
		// has already run.
		final OnTalk talk = this.session.app;

		if (talk != null)
		{
			final Intent intent = new Intent();
			// Action and extra keys are a fixed prefix plus an enum constant name, so receivers
			// must build the same strings; direction and reason must be non-null because code and
			// name() are read from them.
			intent.setAction("com.renviro.talk.webrtc.peer.action." + CallBroadcasts.CallAction.CALL_STATE_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALLER_JID.name(), callerJid);
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALLEE_JID.name(), calleeJid);
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_TYPE.name(), direction.code);
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_STATE.name(), callState.name());
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CONNECT_DURATION.name(), disconnectedAt);
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.DISCONNECT_CAUSE.name(), reason.name());
			BroadcastHub.getInstance(talk).send(intent);
		}
	}

	@Override
	public final void onTrackStateChanged(String callId, boolean hasFrontCamera, boolean hasVideo)
	{
		// A local track change is sent to the peer as a settings update carrying the camera and
		// video flags.
		CallManager.sendSettingsUpdateAsync(this.session, callId, hasFrontCamera, hasVideo);
	}

	@Override
	public final void onMediaUpdated(String callId, boolean hasVideo, boolean hasAudio)
	{
		// Unlike state changes, a media update only broadcasts and touches no audio or
		// notification state.
		final OnTalk talk = this.session.app;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.peer.action." + CallBroadcasts.CallAction.CALL_SETTINGS_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.CALL_ID.name(), callId);
			// The parameters arrive as hasVideo then hasAudio, and they go into the peer video and
			// peer audio extras respectively.
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.IS_PEER_VIDEO_ACTIVE.name(), hasVideo);
			intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallBroadcasts.CallExtra.IS_PEER_AUDIO_ACTIVE.name(), hasAudio);
			BroadcastHub.getInstance(talk).send(intent);
		}
	}
}
