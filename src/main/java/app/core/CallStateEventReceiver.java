/*
 * Bridges group call events to the CallStateManager. Each callback first runs the superclass
 * handling, then turns the event into work for the manager. Add and update callbacks look the
 * session up in the account's current video call: the publisher on the local side, or the
 * subscriber keyed by session id on the remote side. They then post an add or update runnable to
 * the manager's handler, and state changes go through CallStateManager.postCallState. With a null
 * handler the task is dropped and the change never reaches activeCalls.
 */
package app.core;

final class CallStateEventReceiver extends GroupCallEventReceiver {
    private CallStateManager manager;

    CallStateEventReceiver(CallStateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void logCallState(
            String localStreamId,
            String state,
            VideoCallManager.ConnectionState connectionState,
            long callDuration,
            VideoCallManager.DisconnectReason disconnectReason) {
        super.logCallState(
                localStreamId, state, connectionState, callDuration, disconnectReason);
        CallStateManager.postCallState(
                this.manager, localStreamId, state, connectionState, callDuration, disconnectReason);
    }

    @Override
    public final void onLocalParticipantAdded(String localStreamId, String remoteStreamId) {
        super.onLocalParticipantAdded(localStreamId, remoteStreamId);

        // The publisher is read when the event arrives. If the video call is gone, the task
        // receives null and AddParticipantRunnable returns without any change.
        CallSession publisher =
                this.manager.account.videoCall != null
                        ? this.manager.account.videoCall.publisher
                        : null;
        AddParticipantRunnable addTask = new AddParticipantRunnable(this.manager, publisher);
        if (this.manager.handler != null) {
            this.manager.handler.post(addTask);
        }
    }

    @Override
    public final void onLocalParticipantUpdated(String localStreamId, String remoteStreamId) {
        super.onLocalParticipantUpdated(localStreamId, remoteStreamId);

        CallSession publisher =
                this.manager.account.videoCall != null
                        ? this.manager.account.videoCall.publisher
                        : null;
        UpdateCallRunnable updateTask = new UpdateCallRunnable(this.manager, publisher);
        if (this.manager.handler != null) {
            this.manager.handler.post(updateTask);
        }
    }

    @Override
    public final void onRemoteParticipantAdded(
            String localStreamId, String remoteStreamId, String sessionId) {
        super.onRemoteParticipantAdded(localStreamId, remoteStreamId, sessionId);
        // The cast assumes that subscribers holds AudioSession values. A session id missing from
        // the map yields null, which the add task ignores.
        AudioSession bridge =
                this.manager.account.videoCall != null
                        ? (AudioSession) this.manager.account.videoCall.subscribers.get(sessionId)
                        : null;
        AddParticipantRunnable addTask = new AddParticipantRunnable(this.manager, bridge);
        if (this.manager.handler != null) {
            this.manager.handler.post(addTask);
        }
    }

    @Override
    public final void onRemoteParticipantRemoved(
            String localStreamId, String remoteStreamId, String sessionId, String streamId) {
        super.onRemoteParticipantRemoved(localStreamId, remoteStreamId, sessionId, streamId);
        // Built from the ids rather than looked up in subscribers; removal from activeCalls then
        // depends on AudioSession equality with the stored entry.
        AudioSession participant = new AudioSession(sessionId, streamId);
        RemoveParticipantRunnable removeTask = new RemoveParticipantRunnable(this.manager, participant);
        if (this.manager.handler != null) {
            this.manager.handler.post(removeTask);
        }
    }

    @Override
    public final void onRemoteParticipantUpdated(
            String localStreamId, String remoteStreamId, String sessionId) {
        super.onRemoteParticipantUpdated(localStreamId, remoteStreamId, sessionId);
        // The lookup works as it does on add, so an unknown session id or a missing video call
        // hands null to the update task.
        AudioSession bridge =
                this.manager.account.videoCall != null
                        ? (AudioSession)
                                this.manager.account.videoCall.subscribers.get(sessionId)
                        : null;
        UpdateCallRunnable updateTask = new UpdateCallRunnable(this.manager, bridge);
        if (this.manager.handler != null) {
            this.manager.handler.post(updateTask);
        }
    }
}
