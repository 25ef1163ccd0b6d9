/*
 * Wraps one media entry as a deferred source: each call builds a new Observable that emits that
 * entry once and completes.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

final class AzCallable implements Func0<Observable<MediaEntry>> {
        private final MediaEntry item;
        public AzCallable(MediaEntry item) {
            this.item = item;
        }
        @Override
        public final Observable<MediaEntry> call() {
            return Observable.just(item);
        }
    }
