package app.core;

import rx.Observable;
import rx.functions.Func0;

/**
 * Emits the same stored message to each caller, then completes.
 */
final class AzCallable implements Func0<Observable<LocalMessage>> {
        private final LocalMessage item;
        public AzCallable(LocalMessage item) {
            this.item = item;
        }
        @Override
        public final Observable<LocalMessage> call() {
            return Observable.just(item);
        }
    }
