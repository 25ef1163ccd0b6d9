package app.core;

import rx.functions.Action1;

/**
 * A failed background group task ends here; it is retried on the next trigger.
 */
final class PendingError implements Action1<Throwable> {
    public static final PendingError INSTANCE = new PendingError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
