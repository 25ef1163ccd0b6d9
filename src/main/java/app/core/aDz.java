package app.core;

import rx.functions.Func1;
import rx.internal.operators.OnSubscribeFlattenIterable;

/**
 * rx's flatMapIterable: ॱ emits the items of the Iterable each source item maps to.
 */
public final class aDz {
    private aDz() {
    }

    public static <T, R> aCM<R> ॱ(rx.Observable<? extends T> source, Func1<? super T, ? extends Iterable<? extends R>> mapper, int prefetch) {
        rx.Observable<R> flattened = OnSubscribeFlattenIterable.createFrom(source, mapper, prefetch);
        rx.Observable.OnSubscribe<R> onSubscribe = flattened::unsafeSubscribe;
        return aCM.ˏ(onSubscribe);
    }
}
