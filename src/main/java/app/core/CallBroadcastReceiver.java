/*
 * Turns call broadcasts delivered through BroadcastHub into typed callbacks. register subscribes
 * to three call actions. onReceive matches the incoming action against the same prefixed action
 * names, reads the extras under prefixed keys built from CallExtra names, and turns codes and
 * names back into enums. It then calls one of three overridable hooks. Sender and receiver must
 * build action and extra strings with the same prefixes, or nothing matches.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.core.CallBroadcasts.CallAction;
import app.core.CallBroadcasts.CallExtra;
import app.core.PeerCall.CallState;
import app.core.PeerCall.CloseReason;

/**
 * Class that helps the {@link ConversationBaseActivity} handle call broadcasts.
 */
public class CallBroadcastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent is dropped before its action is read.
    if (intent == null) return;

    String action = intent.getAction();

    // TextUtils.equals treats a null action as unequal to every name, so an intent without an
    // action falls through all three branches and is ignored.
    if (TextUtils.equals(action, "com.renviro.talk.webrtc.peer.action." + CallAction.CALL_STATE_UPDATED.name())) {
      // Updated call state
      final String callId = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_ID.name());
      final String callerJid = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALLER_JID.name());
      final String calleeJid = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALLEE_JID.name());
      final String conversationId = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CONVERSATION_ID.name());
      // A missing call type extra is passed to fromCode as -1.
      final CallDirection callDirection = CallDirection.fromCode(intent.getIntExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_TYPE.name(), -1));
      // Enum.valueOf throws when the name is absent or unknown, so a CALL_STATE_UPDATED broadcast
      // must carry a valid state name.
      final CallState callState = CallState.valueOf(intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_STATE.name()));
      // A missing duration arrives as -1.
      final long connectDuration = intent.getLongExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CONNECT_DURATION.name(), -1);
      // Like the call state, the disconnect cause must be present and must name a CloseReason
      // constant, or valueOf throws before any hook runs.
      final CloseReason disconnectCause = CloseReason.valueOf(intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.DISCONNECT_CAUSE.name()));

      onCallStateChanged(callId, callerJid, calleeJid, conversationId, callDirection, callState, connectDuration, disconnectCause);
    } else if (TextUtils.equals(action, "com.renviro.talk.webrtc.peer.action." + CallAction.REMOTE_MEDIA_UPDATED.name())) {
      final String callId = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_ID.name());
      final String callerJid = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALLER_JID.name());
      final String calleeJid = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALLEE_JID.name());
      final String conversationId = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CONVERSATION_ID.name());

      // Only identifiers are passed here; the receiver is expected to query the new media state
      // itself.
      onRemoteMediaUpdated(callId, callerJid, calleeJid, conversationId);
    } else if (TextUtils.equals(action, "com.renviro.talk.webrtc.peer.action." + CallAction.CALL_SETTINGS_UPDATED.name())) {
      String callId = intent.getStringExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_ID.name());
      // Missing flags read as false, so a broadcast without them reports both peer video and audio
      // as inactive.
      boolean isPeerVideoActive = intent.getBooleanExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.IS_PEER_VIDEO_ACTIVE.name(), false);
      boolean isPeerAudioActive = intent.getBooleanExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.IS_PEER_AUDIO_ACTIVE.name(), false);

      onCallSettingsUpdated(callId, isPeerVideoActive, isPeerAudioActive);
    }
  }

  /**
   * The filter must list exactly the actions onReceive tests. An action left out here is never
   * delivered, even though a branch handles it.
   */
  public final void register(ConversationBaseActivity context) {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.renviro.talk.webrtc.peer.action." + CallAction.CALL_STATE_UPDATED.name());
    intentFilter.addAction("com.renviro.talk.webrtc.peer.action." + CallAction.REMOTE_MEDIA_UPDATED.name());
    intentFilter.addAction("com.renviro.talk.webrtc.peer.action." + CallAction.CALL_SETTINGS_UPDATED.name());

    // Registration goes through the app's BroadcastHub rather than the Context itself, so only
    // intents sent through the hub reach onReceive.
    BroadcastHub.getInstance(context).register(this, intentFilter);
  }

  /**
   * The intent's CALL_TYPE extra arrives here as callType, already converted to a CallDirection.
   */
  public void onCallStateChanged(String callId, String callerJid, String calleeJid, String conversationId, CallDirection callType, CallState callState, long connectDuration, CloseReason disconnectCause) {
    StringBuilder logBuilder = new StringBuilder();

    logBuilder.append("onCallStateChanged")
        .append(" - callId: ").append(callId)
        .append(", callerJid: ").append(callerJid)
        .append(", calleeJid: ").append(calleeJid)
        .append(", conversationId: ").append(conversationId)
        .append(", callType: ").append(callType)
        .append(", callState: ").append(callState)
        .append(", connectDuration: ").append(connectDuration)
        .append(", disconnectCause: ").append(disconnectCause);


  }

  /**
   * Override to react to remote media changes; the base version does nothing.
   */
  public void onRemoteMediaUpdated(String callId, String callerJid, String calleeJid, String conversationId) {
    // No-op by default
  }

  /**
   * Override to react to peer video or audio being switched; the base version does nothing.
   */
  public void onCallSettingsUpdated(String callId, boolean isPeerVideoActive, boolean isPeerAudioActive) {
    // No-op by default
  }
}
