/*
 * Watches a content URI for participant updates and batches a refresh when an update belongs to
 * the manager's account id.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

final class ParticipantChangeObserver extends ContentObserver {
    private CallStateManager manager;

    ParticipantChangeObserver(CallStateManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void onChange(boolean enabled, Uri uri) {
        // Changes whose conversation id differs from the manager's accountId are ignored.
        if (TalkContract.Participants.isUpdateParticipantUri(uri)) {
            String participantId = TalkContract.Participants.getUpdateParticipantId(uri);
            if (TextUtils.equals(TalkContract.Participants.getUpdateParticipantConversationId(uri),
                    this.manager.accountId)) {
                // just schedule a refresh if we have no calls
                if (this.manager.calls.size() == 0) {
                    this.manager.scheduleRefresh(2);
                } else {
                    // The id is queued and pollAction is removed before being posted again two
                    // seconds out. A burst of changes therefore leads to one run of pollAction two
                    // seconds after the last change.
                    this.manager.pendingCalls.add(participantId);
                    this.manager.handler.removeCallbacks(this.manager.pollAction);
                    this.manager.handler.postDelayed(this.manager.pollAction, TimeUnit.SECONDS.toMillis(2));
                }
            }
        }
    }
}
