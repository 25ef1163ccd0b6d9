package app.core;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeMap;

/**
 * Emits each item of the source passed through the function (rx's map).
 */
public final class MapOnSubscribe<T, R> implements OnSubscribe<R> {
    private final OnSubscribeMap<T, R> map;

    public MapOnSubscribe(rx.Observable<T> source, Func1<? super T, ? extends R> transformer) {
        map = new OnSubscribeMap<>(source, transformer);
    }

    @Override
    public void call(Subscriber<? super R> child) {
        map.call(child);
    }
}
