/*
 * Rebuilds the participant list from the account's current video call. It gathers the local
 * publisher and all subscribers, sorts them with CallTimeComparator, and posts one
 * AddParticipantRunnable for each. It then posts the current connection state again with reason
 * NONE, so a listener that refreshed also gets the state.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ParticipantListRefreshTask implements Runnable {
    private CallStateManager manager;
    private String sessionId;

    ParticipantListRefreshTask(CallStateManager manager, String sessionId) {
        this.manager = manager;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        // A raw list is used because it mixes the publisher CallSession with AudioSession
        // subscribers. Each element is cast back to CallSession when it is posted.
        List sorted = new ArrayList<>();

        // get local audio publisher
        CallSession publisher =
                this.manager.account.videoCall != null
                        ? this.manager.account.videoCall.publisher
                        : null;
        if (publisher != null) {
            sorted.add(publisher);
        }

        // get subscribers
        List<AudioSession> remoteAudioSessions =
                this.manager.account.videoCall != null
                        ? new ArrayList<AudioSession>(
                                this.manager.account.videoCall.subscribers.values())
                        : null;
        // Subscribers come from a copy of the map's values, not the live map. With no video call
        // the list is null, and only the publisher, if there is one, gets sorted.
        if (remoteAudioSessions != null) {
            sorted.addAll(remoteAudioSessions);
        }

        // sort all call participants
        Collections.sort(sorted, new CallTimeComparator(this.manager));

        // emit list
        for (Object obj : sorted) {
            // Tasks are posted in sorted order, and each AddParticipantRunnable also sorts
            // activeCalls itself.
            AddParticipantRunnable addTask = new AddParticipantRunnable(this.manager, (CallSession) obj);
            if (this.manager.handler != null) {
                this.manager.handler.post(addTask);
            }
        }

        // re-post the current connection state
        String localStreamId =
                this.manager.account.videoCall != null
                        ? this.manager.account.videoCall.roomId
                        : "";
        // Without a video call, the state posted is DISCONNECTED with an empty room id.
        CallStateManager.postCallState(
                this.manager,
                localStreamId,
                this.sessionId,
                this.manager.account.videoCall != null
                        ? this.manager.account.videoCall.getConnectionState()
                        : VideoCallManager.ConnectionState.DISCONNECTED,
                this.manager.account.getCallDurationMs(),
                VideoCallManager.DisconnectReason.NONE);
    }
}
