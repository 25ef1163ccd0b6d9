/*
 * Error handler that reads the throwable's message and then hands the throwable itself to the
 * ClearCallLogCallback's onError, so the caller sees the original error.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

import rx.functions.Action1;

final class NameErrorConsumer implements Action1<Throwable> {
        private final String name;
        private final  RecordPlaybackFragment.ClearCallLogCallback callback;

        public NameErrorConsumer(String name, RecordPlaybackFragment.ClearCallLogCallback callback) {
            this.name = name;
            this.callback = callback;
        }
        @Override
        public final void call(Throwable e) {
            e.getMessage();
            callback.onError(e);
        }
    }
