package app.core;

import rx.functions.Action1;

/**
 * The result of a sync step needs nothing more.
 */
final class SyncResultConsumer implements Action1<Object> {
    public static final SyncResultConsumer INSTANCE = new SyncResultConsumer();

    @Override
    public final void call(Object result) {
    }
}
