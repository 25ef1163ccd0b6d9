package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * {@link android.content.BroadcastReceiver} for call state and participant
 * update events.
 */
public class CallStateReceiver2 extends BroadcastReceiver {

    /**
     * No setup is needed here; actions are bound only when register is called.
     */
    public CallStateReceiver2 () {
        super();
    }

    /**
     * Called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context The Context in which the receiver is running
     * @param intent  The Intent being received
     */
    @Override
    public void onReceive (Context context, Intent intent) {
        // A null intent is dropped before getAction is read.
        if (intent == null) {
            return;
        }

        String action = intent.getAction ();

        // Each action string is CallIntents.ACTION plus the enum constant's name(), for example
        // ACTION + "CALL_STATE_UPDATED". These strings must match what register adds to the filter
        // and what senders put in the intent. Renaming an ActionType constant changes the string
        // on both sides.
        String callStateAction = CallIntents.ACTION + CallIntents.ActionType.CALL_STATE_UPDATED.name ();
        String localParticipantAddedAction = CallIntents.ACTION + CallIntents.ActionType.LOCAL_PARTICIPANT_ADDED.name ();
        String localParticipantUpdateAction = CallIntents.ACTION + CallIntents.ActionType.LOCAL_PARTICIPANT_UPDATED.name ();
        String remoteParticipantAddedAction = CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_ADDED.name ();
        String remoteParticipantRemovedAction = CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_REMOVED.name ();
        String remoteParticipantUpdatedAction = CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_UPDATED.name ();

        // TextUtils.equals treats null as unequal to any non-null string. An intent with no action
        // matches no branch and is ignored.
        if (TextUtils.equals (action, callStateAction)) {
            String callId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CALL_ID.name ());
            String conversationId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONVERSATION_ID.name ());
            String callStateStr = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CALL_STATE.name ());
            // A missing CONNECT_DURATION extra becomes -1. This is the same "never connected"
            // value PeerCall reports as the duration.
            long connectDuration = intent.getLongExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONNECT_DURATION.name (), -1);
            String disconnectCauseStr = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.DISCONNECT_CAUSE.name ());

            // Enum.valueOf throws NullPointerException when the extra is absent and
            // IllegalArgumentException when the text is not a constant name. Both CALL_STATE and
            // DISCONNECT_CAUSE must be sent as exact enum names. Either exception leaves onReceive
            // before logCallState runs.
            VideoCallManager.ConnectionState callState = VideoCallManager.ConnectionState.valueOf (callStateStr);
            VideoCallManager.DisconnectReason disconnectCause = VideoCallManager.DisconnectReason.valueOf (disconnectCauseStr);
            logCallState (callId, conversationId, callState, connectDuration, disconnectCause);
        } else if (TextUtils.equals (action, localParticipantAddedAction)) {
            // The local participant events carry only the call and conversation ids.
            String callId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CALL_ID.name ());
            String conversationId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONVERSATION_ID.name ());
            onLocalParticipantAdded (callId, conversationId);
        } else if (TextUtils.equals (action, localParticipantUpdateAction)) {
            String callId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CALL_ID.name ());
            String conversationId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONVERSATION_ID.name ());
            onLocalParticipantUpdated (callId, conversationId);
        } else if (TextUtils.equals (action, remoteParticipantAddedAction)) {
            // The remote participant events add CONNECTION_ID so a subclass can tell participants
            // apart.
            String callId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CALL_ID.name ());
            String conversationId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONVERSATION_ID.name ());
            String connectionId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONNECTION_ID.name ());
            onRemoteParticipantAdded (callId, conversationId, connectionId);
        } else if (TextUtils.equals (action, remoteParticipantRemovedAction)) {
            String callId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CALL_ID.name ());
            String conversationId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONVERSATION_ID.name ());
            String connectionId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONNECTION_ID.name ());
            // Only the removal event reads the JID extra. The other remote events pass the
            // connection id alone.
            String jid = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.JID.name ());
            onRemoteParticipantRemoved (callId, conversationId, connectionId, jid);
        } else if (TextUtils.equals (action, remoteParticipantUpdatedAction)) {
            String callId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CALL_ID.name ());
            String conversationId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONVERSATION_ID.name ());
            String connectionId = intent.getStringExtra (CallIntents.EXTRA
                    + CallIntents.ExtraKey.CONNECTION_ID.name ());
            onRemoteParticipantUpdated (callId, conversationId, connectionId);
        }
    }

    /**
     * Register this {@link android.content.BroadcastReceiver} with {@link BroadcastHub}.
     * @param contextWrapper any {@link ContextWrapper} instance.
     */
    public final void register (final ContextWrapper contextWrapper) {
        // Only actions added to this filter reach onReceive. A branch in onReceive for an action
        // not listed here is never taken.
        IntentFilter callIntentFilter = new IntentFilter ();
        callIntentFilter.addAction (CallIntents.ACTION + CallIntents.ActionType.CALL_STATE_UPDATED.name ());
        callIntentFilter.addAction (CallIntents.ACTION + CallIntents.ActionType.LOCAL_PARTICIPANT_ADDED.name ());
        callIntentFilter.addAction (CallIntents.ACTION + CallIntents.ActionType.LOCAL_PARTICIPANT_UPDATED.name ());
        callIntentFilter.addAction (CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_ADDED.name ());
        callIntentFilter.addAction (CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_REMOVED.name ());
        callIntentFilter.addAction (CallIntents.ACTION + CallIntents.ActionType.REMOTE_PARTICIPANT_UPDATED.name ());
        // Registration goes through BroadcastHub, not Context.registerReceiver, so senders must
        // broadcast through the same hub.
        BroadcastHub broadcastHub = BroadcastHub.from (contextWrapper);
        broadcastHub.register (this, callIntentFilter);
    }

    /**
     * This callback is triggered when call state is updated.
     * @param callId call / group call id.
     * @param conversationId conversation id for this call / group call.
     * @param callState call {@link VideoCallManager.ConnectionState}.
     * @param connectDuration duration for which call remained in connected state.
     * @param disconnectCause {@link VideoCallManager.DisconnectReason} for the call termination.
     */
    public void logCallState (final String callId, final String conversationId,
                              final VideoCallManager.ConnectionState callState,
                              long connectDuration, VideoCallManager.DisconnectReason disconnectCause) {
        StringBuilder debugLogData = new StringBuilder ();

        debugLogData.append("onCallStateChanged").append(" - callId: ").append(callId).append(", conversationId: ")
                .append(conversationId).append(", callState: ").append(callState)
                .append(", connectDuration: ").append(connectDuration).append(", disconnectCause: ")
                .append(disconnectCause);
    }

    /**
     * When a local participant is added to the call. Does nothing by default;
     * override in a subclass to react to it.
     *
     * @param callId call / group call id.
     * @param conversationId conversationId for the call/group call.
     */
    public void onLocalParticipantAdded (String callId, String conversationId) {
    }

    /**
     * When a local participant is updated. Does nothing by default;
     * override in a subclass to react to it.
     *
     * @param callId call / group call id.
     * @param conversationId conversationId for the call/group call.
     */
    public void onLocalParticipantUpdated (String callId, String conversationId) {
    }

    /**
     * When a remote participant is added to the call. Does nothing by default;
     * override in a subclass to react to it.
     *
     * @param callId call / group call id.
     * @param conversationId conversationId for the call/group call.
     * @param connectionId remote connection id.
     */
    public void onRemoteParticipantAdded (String callId, String conversationId, String connectionId) {
    }

    /**
     * When a remote participant is removed from the call. Does nothing by default;
     * override in a subclass to react to it.
     *
     * @param callId call / group call id.
     * @param conversationId conversationId for the call/group call.
     * @param connectionId remote connectionId.
     * @param jid user jid.
     */
    public void onRemoteParticipantRemoved (String callId, String conversationId,
                                            String connectionId, String jid) {
    }

    /**
     * When a remote participant is updated. Does nothing by default;
     * override in a subclass to react to it.
     *
     * @param callId call / group call id.
     * @param conversationId conversationId for the call/group call.
     * @param connectionId remote participant connection id.
     */
    public void onRemoteParticipantUpdated (String callId, String conversationId,
                                            String connectionId) {
    }
}
