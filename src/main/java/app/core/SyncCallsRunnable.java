/*
 * Compares a freshly fetched conversation list with the manager's calls and splits the result into
 * removed, updated and new calls. Each group is handed to its own runnable and posted to the
 * manager's handler. The list therefore changes only after this task ends.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SyncCallsRunnable implements Runnable {

    private CallStateManager callManager;
    private List remoteCalls;

    SyncCallsRunnable(CallStateManager callManager, List remoteCalls) {
        this.callManager = callManager;
        this.remoteCalls = remoteCalls;
    }

    @Override
    public final void run() {
        synchronized (callManager.lock) {

            List localCalls = new ArrayList();

            ArrayList newCalls;
            ArrayList updatedCalls;
            List removedCalls;

            Iterator iterator = remoteCalls.iterator();
            while (iterator.hasNext()) {
                localCalls.add(CallStateManager.createCallItem((ConversationInfoView) iterator.next()));
            }

            List currentCalls = callManager.calls;
            newCalls = new ArrayList();
            updatedCalls = new ArrayList();
            // Starts with every current call and drops each one found in the fetched list, so what
            // remains is removed. Example: current A, B and fetched B, C give removed A, updated B
            // and new C.
            removedCalls = new ArrayList(currentCalls);

            iterator = localCalls.iterator();

            while (iterator.hasNext()) {
                CallMediaEvent call = (CallMediaEvent) iterator.next();

                if (currentCalls.contains(call)) {
                    updatedCalls.add(call);
                    removedCalls.remove(call);
                } else {
                    newCalls.add(call);
                }
            }

            // Posted in remove, update, add order, and the single handler thread runs them in that
            // order.
            RemoveCallsRunnable c = new RemoveCallsRunnable(callManager, removedCalls);
            if (callManager.handler != null) {
                callManager.handler.post(c);
            }

            UpdateCallsRunnable updateTask = new UpdateCallsRunnable(callManager, (ArrayList) updatedCalls);
            if (callManager.handler != null) {
                callManager.handler.post(updateTask);
            }

            AddCallsRunnable addTask = new AddCallsRunnable(callManager, (ArrayList) newCalls);
            if (callManager.handler != null) {
                callManager.handler.post(addTask);
            }
        }
    }
}
