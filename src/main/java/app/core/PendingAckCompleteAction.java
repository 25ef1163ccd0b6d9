package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when the sync step completes.
 */
final class PendingAckCompleteAction implements Action0 {
    public static final PendingAckCompleteAction INSTANCE = new PendingAckCompleteAction();

    @Override
    public final void call() {
    }
}
