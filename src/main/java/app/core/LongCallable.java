/*
 * Deferred source factory holding a fixed timestamp; each call returns a new Observable that emits
 * that value once and completes.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

public final class LongCallable implements Func0<Observable<Long>> {
        private final long timestamp;

        public LongCallable(long timestamp) {
            this.timestamp = timestamp;
        }
        @Override
        public final Observable<Long> call() {
            return Observable.just(timestamp);
        }
    }
