/*
 * Completion handler that calls the ClearCallLogCallback's onComplete when the stream ends without
 * error; it takes a name as well as the callback when built.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

import rx.functions.Action0;

final class NameRunnable implements Action0 {
        private final String name;
        private final RecordPlaybackFragment.ClearCallLogCallback callback;

        public NameRunnable(String name, RecordPlaybackFragment.ClearCallLogCallback callback) {
            this.name = name;
            this.callback = callback;
        }
        @Override
        public final void call() {
            callback.onComplete();
        }
    }
