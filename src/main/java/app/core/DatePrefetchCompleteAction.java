package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when the sync step completes.
 */
final class DatePrefetchCompleteAction implements Action0 {
    public static final DatePrefetchCompleteAction INSTANCE = new DatePrefetchCompleteAction();

    @Override
    public final void call() {
    }
}
