package app.core;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Func0;
import rx.internal.operators.OnSubscribeDefer;

/**
 * Defers to the Observable the factory returns, made anew for each subscriber (rx's defer).
 */
public final class CallableOnSubscribe<T> implements OnSubscribe<T> {

    private final OnSubscribeDefer<T> defer;

    public CallableOnSubscribe(Func0<? extends rx.Observable<? extends T>> factory) {
        defer = new OnSubscribeDefer<>(factory);
    }

    @Override
    public void call(Subscriber<? super T> child) {
        defer.call(child);
    }
}
