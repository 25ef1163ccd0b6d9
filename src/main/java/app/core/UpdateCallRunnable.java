/*
 * Replaces one active session with a newer copy on the handler thread while holding the lock. It
 * then keeps the active list ordered by creation time.
 */
package app.core;

import java.util.Collections;

final class UpdateCallRunnable implements Runnable {

    private CallStateManager callManager;

    private CallSession call;

    UpdateCallRunnable(CallStateManager callManager, CallSession call) {
        this.callManager = callManager;
        this.call = call;
    }

    @Override
    public final void run() {
        if (call != null) {
            synchronized (callManager.lock) {
                int updatedIndex;
                // A session that is not already in the active list is ignored; nothing is added.
                if (!((updatedIndex = callManager.activeCalls.indexOf(call)) < 0)) {
                    callManager.activeCalls.set(updatedIndex, call);

                    if (callManager.listener != null) {
                        callManager.listener.onActiveCallChanged(call);
                    }

                    // Re-sorted because the replacement may carry a different creation time than
                    // the entry it replaced.
                    Collections.sort(callManager.activeCalls, new CallTimeComparator(callManager));
                }
            }
        }
    }
}
