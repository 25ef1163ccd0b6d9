package app.core;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeFilter;

/**
 * Emits the items of the source the predicate accepts (rx's filter).
 */
public final class FilterSource<T> implements OnSubscribe<T> {
    private final OnSubscribeFilter<T> filter;

    public FilterSource(rx.Observable<T> source, Func1<? super T, Boolean> predicate) {
        filter = new OnSubscribeFilter<>(source, predicate);
    }

    @Override
    public void call(Subscriber<? super T> child) {
        filter.call(child);
    }
}
