package app.core;

import rx.internal.operators.OnSubscribeFromIterable;
import rx.plugins.RxJavaHooks;

/**
 * An rx Observable that keeps its OnSubscribe readable, as onSubscribe and as source, for the
 * operator chains this package writes out by hand.
 */
public class Observable<T> extends rx.Observable<T> {

    public final OnSubscribe<T> onSubscribe;

    public final OnSubscribe<T> source;

    protected Observable(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
        this.onSubscribe = onSubscribe;
        this.source = onSubscribe;
    }

    public static <T> Observable<T> create(OnSubscribe<T> onSubscribe) {
        return new Observable<>(RxJavaHooks.onCreate(onSubscribe));
    }

    public static <T> Observable<T> wrap(OnSubscribe<T> onSubscribe) {
        return create(onSubscribe);
    }

    /** One value, then completion; rescheduled directly by scheduleOn. */
    public static <T> Observable<T> just(T value) {
        return ScalarObservable.of(value);
    }

    public static <T> Observable<T> of(T value) {
        return ScalarObservable.of(value);
    }

    public static <T> Observable<T> fromList(Iterable<? extends T> items) {
        return create(new OnSubscribeFromIterable<T>(items));
    }
}
