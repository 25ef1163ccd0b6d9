/*
 * Shared deferred source that reads System.currentTimeMillis anew on each call and emits that
 * value once.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

final class TimestampCallableB implements Func0<Observable<Long>> {
    public static final TimestampCallableB instance = new TimestampCallableB();
    @Override
    public final Observable<Long> call() {
        return Observable.just(System.currentTimeMillis());
    }
}
