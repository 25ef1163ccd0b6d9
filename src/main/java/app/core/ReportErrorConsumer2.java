/*
 * A shared single-instance error action that reads the failure's message and discards it. The
 * error is neither logged nor rethrown.
 */
package app.core;

import rx.functions.Action1;

/**
 * A failed forwarded message ends here.
 */
final class ReportErrorConsumer2 implements Action1<Throwable> {
    public static final ReportErrorConsumer2 INSTANCE = new ReportErrorConsumer2();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
