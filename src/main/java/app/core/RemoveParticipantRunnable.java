/*
 * Removes one participant from the manager's active list while holding the manager lock. It
 * reports the removal through onEventReceived and the new count, then sorts the list again.
 */
package app.core;

import java.util.Collections;

final class RemoveParticipantRunnable implements Runnable {
    private CallStateManager manager;
    private AudioSession participant;

    RemoveParticipantRunnable(CallStateManager manager, AudioSession participant) {
        this.manager = manager;
        this.participant = participant;
    }

    @Override
    public final void run() {
        if (this.participant == null) {
            return;
        }
        synchronized (this.manager.lock) {
            // remove relies on equals, so the given session must compare equal to the stored one.
            // If nothing matches, the list stays the same but the listener is still notified.
            this.manager.activeCalls.remove(this.participant);
            if (this.manager.listener != null) {
                this.manager.listener.onEventReceived(this.participant);
                this.manager.listener.onCountChanged(this.manager.activeCalls.size());
            }
            Collections.sort(
                    this.manager.activeCalls, new CallTimeComparator(this.manager));
        }
    }
}
