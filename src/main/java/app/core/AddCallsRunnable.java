/*
 * Appends newly seen calls to the manager's call list on the handler thread while holding the
 * manager's lock. A call is skipped if its remote name currently has subscribers in the account's
 * video call. Each accepted call is announced to the listener, and then the new list size is
 * reported once.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

final class AddCallsRunnable implements Runnable {

    private CallStateManager callManager;
    private ArrayList newCalls;

    AddCallsRunnable(CallStateManager callManager, ArrayList newCalls) {
        this.callManager = callManager;
        this.newCalls = newCalls;
    }

    @Override
    public final void run() {
        // A null batch does nothing, and no count notification is sent.
        if (newCalls != null) {
            synchronized (callManager.lock) {
                Iterator iterator = newCalls.iterator();

                while (iterator.hasNext()) {
                    CallMediaEvent newCall = (CallMediaEvent) iterator.next();

                    boolean shouldFilter = false;
                    CallManager account = callManager.account;
                    String participantIdentifier = newCall.remoteName;
                    if (account.videoCall != null) {
                        AtomicInteger count = (AtomicInteger) account.videoCall.subscriberCounts.get(participantIdentifier);
                        // Example: a remote name mapped to a count of 2 is dropped, while a
                        // missing entry or a count of 0 keeps the call.
                        if (count != null && count.get() > 0) {
                            shouldFilter = true;
                        }
                    }

                    if (!shouldFilter) {
                        callManager.calls.add(newCall);

                        if (callManager.listener != null) {
                            callManager.listener.onCallAdded(newCall);
                        }
                    }
                }

                // Reported even when every call in the batch was filtered out, so the listener
                // gets a count after each batch.
                if (callManager.listener != null) {
                    callManager.listener.onCountChanged(callManager.calls.size());
                }
            }
        }
    }
}
