package app.core;

import rx.Notification;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeRedo;

/**
 * rx's resubscribing source: ˊ retries the source as its notification handler decides.
 */
public final class aDD {
    private aDD() {
    }

    public static <T> aCM<T> ˊ(rx.Observable<T> source, Func1<? super rx.Observable<? extends Notification<?>>, ? extends rx.Observable<?>> handler) {
        rx.Observable<T> retried = OnSubscribeRedo.retry(source, handler);
        rx.Observable.OnSubscribe<T> onSubscribe = retried::unsafeSubscribe;
        return aCM.ˏ(onSubscribe);
    }
}
