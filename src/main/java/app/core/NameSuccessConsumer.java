/*
 * Success handler for the ClearCallLogCallback: the emitted value is not passed on, and onSuccess
 * receives Boolean.TRUE for each emission, whatever its value.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

import rx.functions.Action1;

final class NameSuccessConsumer implements  Action1<Boolean> {
        private final String name;
        private final RecordPlaybackFragment.ClearCallLogCallback callback;

        public NameSuccessConsumer(String name, RecordPlaybackFragment.ClearCallLogCallback callback) {
            this.name = name;
            this.callback = callback;
        }
        @Override
        public final void call(Boolean aBoolean) {
            callback.onSuccess(Boolean.TRUE);
        }
    }
