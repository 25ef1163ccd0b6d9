/*
 * RxJava map step that ignores its input, runs clearDraft on the draft manager and emits its
 * Boolean; if clearDraft throws, the stream ends with an error.
 */
package app.core;

import rx.functions.Func1;

final class DraftClearFunction implements Func1 {
        private final BroadcastDraftManager draftManager;

        public DraftClearFunction(BroadcastDraftManager draftManager) {
            this.draftManager = draftManager;
        }

        @Override
        public final Object call(Object obj) {
            return draftManager.clearDraft();
        }
    }
