/*
 * Value action that discards whatever it receives. clearDraftAsync uses it as the value handler,
 * dropping the Boolean result.
 */
package app.core;

import rx.functions.Action1;

final class NoOpErrorHandler implements Action1 {
        public static final NoOpErrorHandler instance = new NoOpErrorHandler();

        public NoOpErrorHandler() {
        }

        @Override
        public final void call(Object obj) {
        }
    }
