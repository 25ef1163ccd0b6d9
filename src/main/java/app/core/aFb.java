package app.core;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Subscribes to the Observable that a single value maps to (rx's flatMap of a scalar).
 */
public final class aFb<T, R> implements OnSubscribe<R> {

    private final rx.Observable<R> inner;

    public aFb(aEY<T> scalar, Func1<? super T, ? extends rx.Observable<? extends R>> mapper) {
        inner = scalar.flatMap(mapper);
    }

    @Override
    public void call(Subscriber<? super R> child) {
        inner.unsafeSubscribe(child);
    }
}
