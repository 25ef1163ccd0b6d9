package app.core;

import android.content.Intent;
import android.media.AudioManager;

import com.renviro.ontalk.application.OnTalk;

/**
 * Group call counterpart of the peer call listener. It applies session effects for state changes
 * and relays participant events as local broadcasts under the group action and extra prefixes.
 */
final class GroupCallEventBroadcaster implements VideoCallManager.SessionListener
{
	private CallManager session;

	GroupCallEventBroadcaster(CallManager session)
	{
		this.session = session;
	}

	/**
	 * Handles setup, connected and disconnected. Every state, including any without a branch, is
	 * broadcast afterwards.
	 */
	@Override
	public final void onStateChanged(String callId, String conversationId, String roomName, VideoCallManager.ConnectionState state, long connectTime, VideoCallManager.DisconnectReason reason)
	{
		final VideoCallManager.ConnectionState setupStarted = VideoCallManager.ConnectionState.SETTING_UP;
		final VideoCallManager.ConnectionState connected = VideoCallManager.ConnectionState.CONNECTED;
		final VideoCallManager.ConnectionState disconnected = VideoCallManager.ConnectionState.DISCONNECTED;

		// Setup repeats the peer call steps: speakerphone and communication mode are applied
		// before the audio state is reset.
		if (state == setupStarted)
		{
			CallManager.onSetupStarted(this.session);

			if (this.session.speakerphoneRequested)
				CallManager.applySpeakerphone(this.session, false);
			else
				CallManager.applySpeakerphone(this.session, true);

			if (this.session.audioManager != null)
				this.session.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

			CallManager.resetAudioState(this.session);
		}

		else if (state == connected)
		{
			this.session.notificationHelper.showOngoingCall(roomName);
			this.session.connectivity.markConnected();
		}

		else if (state == disconnected)
		{
			// drop the ongoing call notification
			final CallNotificationHelper helper = this.session.notificationHelper;
			helper.ongoingCall = null;
			// This is the same notification id that the peer call listener cancels on disconnect.
			Notifications.from(helper.context).cancel(4097);

			this.session.connectivity.markDisconnected();
			// No ringtone, timer, focus or audio mode handling happens here. resetCallState runs
			// after connectivity is marked disconnected.
			this.session.resetCallState();
		}

		final OnTalk talk = this.session.app;

		// reason must be non-null, because name() is read whenever the application object exists.
		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + GroupCallEvents.Action.CALL_STATE_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CALL_STATE.name(), state.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONNECT_DURATION.name(), connectTime);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.DISCONNECT_CAUSE.name(), reason.name());
			LocalBroadcaster.getInstance(talk).sendBroadcast(intent);
		}
	}

	@Override
	public final void onPeerUpdated(String callId, String conversationId, AudioSession peerSession)
	{
		final OnTalk talk = this.session.app;
		// connectionId is read before the null check, so a null peerSession throws even when no
		// broadcast would be sent.
		final String connectionId = peerSession.connectionId;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + GroupCallEvents.Action.REMOTE_PARTICIPANT_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONNECTION_ID.name(), connectionId);
			LocalBroadcaster.getInstance(talk).sendBroadcast(intent);
		}
	}

	@Override
	public final void onPeerLeft(String callId, String conversationId, AudioSession peerSession)
	{
		final OnTalk talk = this.session.app;
		final String connectionId = peerSession.connectionId;
		// Only the removal broadcast carries the participant JID as well as the connection id.
		final String jid = peerSession.jid;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + GroupCallEvents.Action.REMOTE_PARTICIPANT_REMOVED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONNECTION_ID.name(), connectionId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.JID.name(), jid);
			LocalBroadcaster.getInstance(talk).sendBroadcast(intent);
		}
	}

	@Override
	public final void onPeerJoined(String callId, String conversationId, AudioSession peerSession)
	{
		final OnTalk talk = this.session.app;
		final String connectionId = peerSession.connectionId;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + GroupCallEvents.Action.REMOTE_PARTICIPANT_ADDED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONVERSATION_ID.name(), conversationId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONNECTION_ID.name(), connectionId);
			LocalBroadcaster.getInstance(talk).sendBroadcast(intent);
		}
	}

	@Override
	public final void onSessionJoined(String callId, String conversationId)
	{
		final OnTalk talk = this.session.app;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + GroupCallEvents.Action.LOCAL_PARTICIPANT_ADDED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONVERSATION_ID.name(), conversationId);
			LocalBroadcaster.getInstance(talk).sendBroadcast(intent);
		}
	}

	@Override
	public final void onPublisherChanged(String callId, String conversationId)
	{
		final OnTalk talk = this.session.app;

		if (talk != null)
		{
			final Intent intent = new Intent();
			intent.setAction("com.renviro.talk.webrtc.group.action." + GroupCallEvents.Action.LOCAL_PARTICIPANT_UPDATED.name());
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CALL_ID.name(), callId);
			intent.putExtra("com.renviro.talk.webrtc.group.extras." + GroupCallEvents.Extra.CONVERSATION_ID.name(), conversationId);
			LocalBroadcaster.getInstance(talk).sendBroadcast(intent);
		}
	}

	@Override
	public final void onSessionEnded(String callId, String conversationId, CallDirection direction, long connectTime, long disconnectTime)
	{
		CallManager.logCallEnded(this.session, callId, conversationId, direction, connectTime, disconnectTime);
	}
}
