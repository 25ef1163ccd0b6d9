package app.core;

import rx.functions.Func1;

/**
 * Ends the sync pipeline by handling the events queued during the sync.
 */
final class SyncReadyMapper implements Func1<Object, Object> {
    private final ConversationSyncManager owner;

    SyncReadyMapper(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object value) {
        return owner.isSyncQueueReady();
    }
}
