/*
 * Orders call sessions by creation time, oldest first.
 */
package app.core;

import java.util.Comparator;

final class CallTimeComparator implements Comparator {

    private CallStateManager callManager;

    CallTimeComparator(CallStateManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final int compare(Object left, Object right) {
        CallSession leftSession = (CallSession) left;

        CallSession rightSession = (CallSession) right;

        // Example: left 200 and right 100 returns 1, so the right session sorts first. Equal times
        // return 0, which keeps their existing order in the stable Collections.sort.
        if (rightSession.createdAt < leftSession.createdAt) {
            return 1;
        }
        if (rightSession.createdAt > leftSession.createdAt) {
            return -1;
        }
        return 0;
    }
}
