/*
 * Shared error handler that only reads the throwable's message, so the error goes no further.
 */
package app.core;

import rx.functions.Action1;

final class ErrorLogConsumerB implements Action1<Throwable> {
    public static final ErrorLogConsumerB instance = new ErrorLogConsumerB();
    @Override
    public final void call(Throwable e) {
        e.getMessage();
    }
}
