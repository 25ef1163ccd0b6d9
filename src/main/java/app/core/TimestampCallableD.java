/*
 * Shared deferred source that reads System.currentTimeMillis anew on each call and emits that
 * value once.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

final class TimestampCallableD implements Func0<Observable<Long>> {
    public static final TimestampCallableD instance = new TimestampCallableD();
    @Override
    public final Observable<Long> call() {
        return Observable.just(System.currentTimeMillis());
    }
}
