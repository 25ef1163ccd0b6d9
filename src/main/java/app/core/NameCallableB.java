/*
 * Deferred source factory holding a fixed name; each call returns a new Observable that emits that
 * name once and completes.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

final class NameCallableB implements Func0<Observable<String>> {
        private final String name;

        public NameCallableB(String name) {
            this.name = name;
        }
        @Override
        public final Observable<String> call() {
            return Observable.just(name);
        }
    }
