/*
 * Factory for Observable.defer that emits the current epoch milliseconds once, read when each
 * subscription starts rather than at construction.
 */
package app.core;

import rx.Observable;
import rx.functions.Func0;

final class DefaultTimestampCallable implements Func0 {

    public static final DefaultTimestampCallable instance = new DefaultTimestampCallable();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }

    public DefaultTimestampCallable() {
    }
}
