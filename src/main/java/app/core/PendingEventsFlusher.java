/*
 * Sends all queued participant ids to the VoIP service in one updateContacts call, with a
 * CallListSubscriber to receive the reply.
 */
package app.core;

import java.util.ArrayList;

final class PendingEventsFlusher implements Runnable {
    private CallStateManager manager;

    PendingEventsFlusher(CallStateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        CallStateManager callStateManager = this.manager;
        // Taking a snapshot and then clearing means the request carries the ids queued so far, and
        // the queue starts empty for the next batch.
        ArrayList pendingList = new ArrayList<>(callStateManager.pendingCalls);
        callStateManager.pendingCalls.clear();
        callStateManager.voipService.updateContacts(callStateManager.accountId, pendingList,
                new CallStateManager.CallListSubscriber(callStateManager));
    }
}
