/*
 * Adds one call participant to the manager's active list, first filling in its display name and
 * stream id from the contact settings, then notifying the listener and keeping the list sorted.
 * The list change, the listener callbacks, the check against the manager's calls collection and
 * the sort all run while holding the manager lock, so add and remove tasks that share that lock
 * see the list in a consistent state.
 */
package app.core;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;

final class AddParticipantRunnable implements Runnable {
    private CallStateManager manager;
    private CallSession participant;

    AddParticipantRunnable(CallStateManager manager, CallSession participant) {
        this.manager = manager;
        this.participant = participant;
    }

    @Override
    public final void run() {
        // A null participant means there was no session to add, for example when no video call
        // existed when the task was built, so nothing changes.
        if (this.participant == null) {
            return;
        }

        ConversationInfoView entry = this.manager.settings.getOrLoadContact(this.participant.remoteName);
        if (entry != null) {
            // When the contact's title is empty, the "you" string resource is used as the display
            // name.
            this.participant.remoteId =
                    (TextUtils.isEmpty(entry.getTitle())
                            ? this.manager.app.getString(R.string.title_you)
                            : entry.getTitle());
            this.participant.streamId = entry.getDescription();
        }

        synchronized (this.manager.lock) {
            this.manager.activeCalls.add(this.participant);
            if (this.manager.listener != null) {
                this.manager.listener.onActiveCallAdded(this.participant);
                this.manager.listener.onCountChanged(this.manager.activeCalls.size());
            }

            // Builds a probe event of type "voiceCall" that mirrors this participant's name and
            // ids, with active set to false.
            CallSession audioSession = this.participant;
            CallMediaEvent item = new CallMediaEvent("voiceCall", audioSession.remoteName);
            item.active = false;
            item.remoteId = audioSession.remoteId;
            item.streamId = audioSession.streamId;
            // Whether contains finds a match depends on CallMediaEvent equality. A match posts a
            // RemoveCallsRunnable for that event. With a null handler the removal is skipped.
            if (this.manager.calls.contains(item)) {
                RemoveCallsRunnable removeTask =
                        new RemoveCallsRunnable(this.manager, Arrays.asList(new CallMediaEvent[]{item}));
                if (this.manager.handler != null) {
                    this.manager.handler.post(removeTask);
                }
            }

            // The list is sorted again after every add so that it stays in CallTimeComparator
            // order.
            Collections.sort(
                    this.manager.activeCalls, new CallTimeComparator(this.manager));
        }
    }
}
