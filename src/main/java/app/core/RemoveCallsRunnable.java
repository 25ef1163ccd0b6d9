/*
 * Removes a batch of calls from the manager's call list on the handler thread while holding the
 * lock. Each removal is announced, and then the new count is reported.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

final class RemoveCallsRunnable implements Runnable {

    private CallStateManager callManager;

    private List removedCalls;

    RemoveCallsRunnable(CallStateManager callManager, List removedCalls) {
        this.callManager = callManager;
        this.removedCalls = removedCalls;
    }

    @Override
    public final void run() {
        // A null batch does nothing.
        if (removedCalls != null) {
            synchronized (callManager.lock) {
                Iterator iterator = removedCalls.iterator();

                while (iterator.hasNext()) {
                    CallMediaEvent callItem = (CallMediaEvent) iterator.next();
                    // Removal is by equality, and a call that is not in the list is still
                    // announced as removed.
                    callManager.calls.remove(callItem);

                    if (callManager.listener != null) {
                        callManager.listener.onCallRemoved(callItem);
                    }
                }

                // Sent once per batch, even when the batch is empty.
                if (callManager.listener != null) {
                    callManager.listener.onCountChanged(callManager.calls.size());
                }
            }
        }
    }
}
