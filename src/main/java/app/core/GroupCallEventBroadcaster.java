/*
 * Bridges group-session callbacks from VideoCallManager to the shared CallManager and to app-wide
 * broadcasts under a group-specific action and extra prefix. Connection state changes set up
 * audio, show or remove the ongoing-call notification, start or cancel the inactivity timer, and
 * then broadcast CALL_STATE_UPDATED. Participant and local-publisher events each become one
 * broadcast with the call and conversation ids, plus the participant's localId for remote
 * participants. A session end is not broadcast; it is only logged through CallManager.
 */
package app.core;

import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.media.AudioManager;

import com.renviro.ontalk.application.OnTalk;

final class GroupCallEventBroadcaster implements VideoCallManager.SessionListener
{
	/**
	 * Shared call state; the same CallManager instance may also back the one-to-one listener.
	 */
	private CallManager session;

	GroupCallEventBroadcaster(CallManager session)
	{
		this.session = session;
	}

	@Override
	public final void onStateChanged(String callId, String conversationId, String roomName, VideoCallManager.ConnectionState state, long connectTime, VideoCallManager.DisconnectReason reason)
	{
		// Only three states are handled; any other state is just broadcast.
		final VideoCallManager.ConnectionState setupStarted = VideoCallManager.ConnectionState.SETTING_UP;
		final VideoCallManager.ConnectionState connected = VideoCallManager.ConnectionState.CONNECTED;
		final VideoCallManager.ConnectionState disconnected = VideoCallManager.ConnectionState.DISCONNECTED;

		if (state == setupStarted)
		{
			// Setup mirrors the one-to-one path: voice focus, speaker routing, communication mode,
			// then SCO off.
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

		else if (state == connected)
		{
			// A group call's notification is titled with the room name rather than a contact name.
			this.session.notificationHelper.showOngoingCall(roomName);
			this.session.connectivity.cancelInactivityTimer();
		}

		else if (state == disconnected)
		{
			// drop the ongoing call notification
			final NotificationHelper helper = this.session.notificationHelper;
			// The pending intent is cleared before the notification with id 4097 is cancelled.
			helper.pendingCallIntent = null;
			NotificationManagerCompat.from(helper.talk).cancel(4097);

			// This branch does no audio-mode, speaker or focus reset itself; it restarts the
			// inactivity timer and then calls resetCallState on the session.
			this.session.connectivity.startInactivityTimer();
			this.session.resetCallState();
		}

		// When the application object is null, no broadcast is sent, but the state handling above
		// has already run.
		final OnTalk talk = this.session.app;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + CallIntents.ActionType.CALL_STATE_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CALL_STATE.name(), state.name());
			// CONNECT_DURATION carries connectTime as received; reason must be non-null because
			// name() is called on it.
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONNECT_DURATION.name(), connectTime);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.DISCONNECT_CAUSE.name(), reason.name());
			BroadcastHub.getInstance(talk).send(intent);
		}
	}

	@Override
	public final void onParticipantStateChanged(String callId, String conversationId, AudioSession peerSession)
	{
		final OnTalk talk = this.session.app;
		// localId is read before the null check, so peerSession must be non-null even when no
		// broadcast is sent.
		final String connectionId = peerSession.localId;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + CallIntents.ActionType.REMOTE_PARTICIPANT_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONNECTION_ID.name(), connectionId);
			BroadcastHub.getInstance(talk).send(intent);
		}
	}

	@Override
	public final void onParticipantLeft(String callId, String conversationId, AudioSession peerSession)
	{
		final OnTalk talk = this.session.app;
		final String connectionId = peerSession.localId;
		// Only the removal broadcast carries the participant's remoteName, as the JID extra, next
		// to its connection id.
		final String jid = peerSession.remoteName;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + CallIntents.ActionType.REMOTE_PARTICIPANT_REMOVED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONNECTION_ID.name(), connectionId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.JID.name(), jid);
			BroadcastHub.getInstance(talk).send(intent);
		}
	}

	@Override
	public final void onParticipantJoined(String callId, String conversationId, AudioSession peerSession)
	{
		final OnTalk talk = this.session.app;
		// A joining participant is announced only by its localId; no JID extra is sent.
		final String connectionId = peerSession.localId;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + CallIntents.ActionType.REMOTE_PARTICIPANT_ADDED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONNECTION_ID.name(), connectionId);
			BroadcastHub.getInstance(talk).send(intent);
		}
	}

	@Override
	public final void onSessionJoined(String callId, String conversationId)
	{
		final OnTalk talk = this.session.app;

		if (talk != null)
		{
			final Intent intent = new Intent();
			// The local join carries only the call and conversation ids, since there is no remote
			// participant to identify.
			intent.setAction("com.renviro.talk.webrtc.group.action." + CallIntents.ActionType.LOCAL_PARTICIPANT_ADDED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONVERSATION_ID.name(), conversationId);
			BroadcastHub.getInstance(talk).send(intent);
		}
	}

	@Override
	public final void onPublisherStateChanged(String callId, String conversationId)
	{
		final OnTalk talk = this.session.app;

		if (talk != null)
		{
			final Intent intent = new Intent();
			// A publisher change is reported as a local participant update with the same two ids.
			intent.setAction("com.renviro.talk.webrtc.group.action." + CallIntents.ActionType.LOCAL_PARTICIPANT_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + CallIntents.ExtraKey.CONVERSATION_ID.name(), conversationId);
			BroadcastHub.getInstance(talk).send(intent);
		}
	}

	@Override
	public final void onSessionEnded(String callId, String conversationId, CallDirection direction, long connectTime, long disconnectTime)
	{
		// The end of a session only logs the call with its direction and both timestamps; it sends
		// no broadcast.
		CallManager.logCallAsync(this.session, callId, conversationId, direction, connectTime, disconnectTime);
	}
}
