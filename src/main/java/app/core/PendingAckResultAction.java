package app.core;

import rx.functions.Action1;

/**
 * The result of a sync step needs nothing more.
 */
final class PendingAckResultAction implements Action1<Object> {
    public static final PendingAckResultAction INSTANCE = new PendingAckResultAction();

    @Override
    public final void call(Object result) {
    }
}
