package app.core;

import rx.functions.Action1;

/**
 * The result of a sync step needs nothing more.
 */
final class DatePrefetchResultAction implements Action1<Object> {
    public static final DatePrefetchResultAction INSTANCE = new DatePrefetchResultAction();

    @Override
    public final void call(Object result) {
    }
}
