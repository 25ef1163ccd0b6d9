package app.core;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.plugins.RxJavaHooks;

/**
 * The Observable of this package under its short names: ˏ creates one from an OnSubscribe (or
 * from a list), ˊ holds one value, ˋ merges, ˎ subscribes a Subscriber, ॱ subscribes three
 * callbacks; the field ॱ is its OnSubscribe.
 */
public class aCM<T> extends ReactiveStream<T> {

    public final OnSubscribe<T> ॱ;

    protected aCM(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
        this.ॱ = onSubscribe;
    }

    public static <T> aCM<T> ˏ(OnSubscribe<T> onSubscribe) {
        return new aCM<>(RxJavaHooks.onCreate(onSubscribe));
    }

    public static <T> aCM<T> ˏ(Iterable<? extends T> items) {
        OnSubscribe<T> onSubscribe = rx.Observable.<T>from(items)::unsafeSubscribe;
        return ˏ(onSubscribe);
    }

    public static <T> aEY<T> ˊ(T value) {
        return aEY.ˋ(value);
    }

    /** Emits the items of every Observable the given one emits, as they come. */
    public static <T> aCM<T> ˋ(rx.Observable<? extends rx.Observable<? extends T>> observables) {
        OnSubscribe<T> onSubscribe = rx.Observable.merge(observables)::unsafeSubscribe;
        return ˏ(onSubscribe);
    }

    public static <T> Subscription ˎ(Subscriber<? super T> subscriber, rx.Observable<T> observable) {
        return observable.subscribe(subscriber);
    }

    public final Subscription ॱ(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return subscribe(onNext, onError, onCompleted);
    }
}
