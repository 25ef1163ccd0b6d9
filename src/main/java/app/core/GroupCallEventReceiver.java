/*
 * Turns each call broadcast back into a typed callback. onReceive reads the call, conversation and
 * connection ids first, then compares the action with the ACTION prefix plus each ActionType name
 * to pick one callback. register must run before any broadcast arrives. The callbacks do nothing
 * by default, so a subclass overrides only the events it needs.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Reads the group call broadcasts that GroupCallEventBroadcaster sends and hands each to an
 * overridable callback. The keys are the CallIntents prefixes plus the constant names.
 */
public class GroupCallEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before any extra is read.
        if (intent == null) return;
        String action = intent.getAction();
        // All three ids are read for every action; an extra the intent lacks comes back as null.
        String callId = intent.getStringExtra(CallIntents.EXTRA + CallIntents.ExtraKey.CALL_ID.name());
        String conversationId = intent.getStringExtra(CallIntents.EXTRA + CallIntents.ExtraKey.CONVERSATION_ID.name());
        String connectionId = intent.getStringExtra(CallIntents.EXTRA + CallIntents.ExtraKey.CONNECTION_ID.name());

        // TextUtils.equals accepts a null action, which matches no branch, so nothing is called.
        if (TextUtils.equals(action, CallIntents.ACTION + CallIntents.ActionType.CALL_STATE_UPDATED.name())) {
            // State and cause travel as enum names, so valueOf reads them back exactly.
            VideoCallManager.ConnectionState state = VideoCallManager.ConnectionState.valueOf(
                    intent.getStringExtra(CallIntents.EXTRA + CallIntents.ExtraKey.CALL_STATE.name()));
            // Defaults to -1 when the broadcast carries no connect duration.
            long duration = intent.getLongExtra(CallIntents.EXTRA + CallIntents.ExtraKey.CONNECT_DURATION.name(), -1L);
            // valueOf throws on a null or unknown name, so a state update must carry both the
            // state and the cause extras.
            VideoCallManager.DisconnectReason reason = VideoCallManager.DisconnectReason.valueOf(
                    intent.getStringExtra(CallIntents.EXTRA + CallIntents.ExtraKey.DISCONNECT_CAUSE.name()));
            logCallState(callId, conversationId, state, duration, reason);
        } else if (TextUtils.equals(action, CallIntents.ACTION + CallIntents.ActionType.LOCAL_PARTICIPANT_ADDED.name())) {
            onLocalParticipantAdded(callId, conversationId);
        } else if (TextUtils.equals(action, CallIntents.ACTION + CallIntents.ActionType.LOCAL_PARTICIPANT_UPDATED.name())) {
            onLocalParticipantUpdated(callId, conversationId);
        } else if (TextUtils.equals(action, CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_ADDED.name())) {
            onRemoteParticipantAdded(callId, conversationId, connectionId);
        } else if (TextUtils.equals(action, CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_REMOVED.name())) {
            // The jid extra is read only for this action, since only the removal callback takes
            // it.
            String jid = intent.getStringExtra(CallIntents.EXTRA + CallIntents.ExtraKey.JID.name());
            onRemoteParticipantRemoved(callId, conversationId, connectionId, jid);
        } else if (TextUtils.equals(action, CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_UPDATED.name())) {
            // An action matching no branch falls through here and is ignored.
            onRemoteParticipantUpdated(callId, conversationId, connectionId);
        }
    }

    /**
     * The filter lists every action onReceive handles.
     */
    public final void register(Context context) {
        IntentFilter filter = new IntentFilter();
        // Every ActionType is added, so a new type is delivered at once but reaches no callback
        // until onReceive has a branch for it.
        for (CallIntents.ActionType type : CallIntents.ActionType.values())
            filter.addAction(CallIntents.ACTION + type.name());
        // Registers with the hub instance for this context; the filter decides which broadcasts
        // reach onReceive.
        BroadcastHub.getInstance(context).register(this, filter);
    }

    /**
     * The state-update hook; duration is -1 when the sender gave none.
     */
    public void logCallState(String callId, String conversationId, VideoCallManager.ConnectionState state, long duration, VideoCallManager.DisconnectReason reason) {
    }

    public void onLocalParticipantAdded(String callId, String conversationId) {
    }

    public void onLocalParticipantUpdated(String callId, String conversationId) {
    }

    public void onRemoteParticipantAdded(String callId, String conversationId, String connectionId) {
    }

    public void onRemoteParticipantRemoved(String callId, String conversationId, String connectionId, String jid) {
    }

    public void onRemoteParticipantUpdated(String callId, String conversationId, String connectionId) {
    }
}
