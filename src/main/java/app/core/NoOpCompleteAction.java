/*
 * Completion action that does nothing. clearDraftAsync passes its shared instance, so stream
 * completion is ignored.
 */
package app.core;

import rx.functions.Action0;

final class NoOpCompleteAction implements Action0 {
        public static final NoOpCompleteAction instance = new NoOpCompleteAction();

        public NoOpCompleteAction() {
        }

        @Override
        public final void call() {
        }
    }
