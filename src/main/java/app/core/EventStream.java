/*
 * Wraps rx subscription logic in this package's Observable subtype. Every factory either goes
 * through create, which passes the OnSubscribe through RxJavaHooks.onCreate, or delegates to
 * ScalarEventStream.of for a single value. Subscribing to the result runs the wrapped OnSubscribe.
 */
package app.core;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.internal.operators.OnSubscribeFromIterable;
import rx.plugins.RxJavaHooks;

/**
 * The Observable of this package under the name some of its chains use.
 */
public class EventStream<T> extends Observable<T> {

    protected EventStream(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> EventStream<T> create(OnSubscribe<T> onSubscribe) {
        // Routing through RxJavaHooks.onCreate lets any registered hook wrap or replace the
        // OnSubscribe before it is stored.
        return new EventStream<>(RxJavaHooks.onCreate(onSubscribe));
    }

    public static <T> EventStream<T> assemble(OnSubscribe<T> onSubscribe) {
        // Same as create, hook included.
        return create(onSubscribe);
    }

    public static <T> EventStream<T> just(T value) {
        // just and of both delegate to ScalarEventStream.of, so they give the same kind of stream.
        return ScalarEventStream.of(value);
    }

    public static <T> EventStream<T> of(T value) {
        return ScalarEventStream.of(value);
    }

    public static <T> EventStream<T> fromList(Iterable<? extends T> items) {
        // Each subscriber gets its own pass over the iterable, so an iterable that can be read
        // only once yields items to the first subscriber alone.
        return create(new OnSubscribeFromIterable<T>(items));
    }

    /** 0, 1, 2, ... one a unit of time apart, the first after one unit. */
    public static EventStream<Long> ticker(TimeUnit unit) {
        // The interval's unsafeSubscribe becomes this stream's OnSubscribe; for ticker(SECONDS) a
        // subscriber sees 0 at one second and 1 at two seconds.
        OnSubscribe<Long> ticks = rx.Observable.interval(1, unit)::unsafeSubscribe;
        return create(ticks);
    }

    public static <T> Subscription subscribe(Subscriber<? super T> subscriber, rx.Observable<T> observable) {
        // Takes the subscriber first and simply calls subscribe on the given observable, returning
        // its Subscription.
        return observable.subscribe(subscriber);
    }
}
