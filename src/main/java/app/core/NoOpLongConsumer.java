/*
 * Action for a Long stream that does nothing with each value it receives, including null.
 */
package app.core;

import rx.functions.Action1;

public final class NoOpLongConsumer implements Action1<Long> {
        private final long delay;

        public NoOpLongConsumer(long delay) {
            this.delay = delay;
        }

        @Override
        public final void call(Long millis) {
            // no op
        }
    }
