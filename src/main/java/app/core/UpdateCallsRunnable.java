/*
 * Replaces existing calls with their refreshed copies on the handler thread while holding the
 * lock, announcing each update.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

final class UpdateCallsRunnable implements Runnable {

    private CallStateManager callManager;

    private ArrayList updatedCalls;

    UpdateCallsRunnable(CallStateManager callManager, ArrayList updatedCalls) {
        this.callManager = callManager;
        this.updatedCalls = updatedCalls;
    }

    @Override
    public final void run() {
        // A null batch does nothing.
        if (updatedCalls != null) {
            synchronized (callManager.lock) {

                Iterator iterator = updatedCalls.iterator();

                while (iterator.hasNext()) {
                    CallMediaEvent updatedCall = (CallMediaEvent) iterator.next();

                    int updatedIndex;
                    // Matched by equality. Calls missing from the list are skipped, and no count
                    // is reported because replacing entries never changes it.
                    if ((updatedIndex = callManager.calls.indexOf(updatedCall)) >= 0) {
                        callManager.calls.set(updatedIndex, updatedCall);

                        if (callManager.listener != null) {
                            callManager.listener.onCallUpdated(updatedCall);
                        }
                    }
                }
            }
        }
    }
}
