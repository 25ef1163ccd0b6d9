/*
 * Error handler built with a delay value; on error it only reads the throwable's message and
 * passes nothing on.
 */
package app.core;

import rx.functions.Action1;

public final class ErrorLogConsumerC implements Action1<Throwable> {
        private final long delay;

        public ErrorLogConsumerC(long delay) {
            this.delay = delay;
        }

        @Override
        public final void call(Throwable e) {
            e.getMessage();
        }
    }
