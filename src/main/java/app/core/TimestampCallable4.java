/*
 * Deferred source that emits the current epoch milliseconds once per subscription, read when the
 * subscription starts.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

public final class TimestampCallable4 implements Func0 {

    public static final TimestampCallable4 instance = new TimestampCallable4();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }
}
