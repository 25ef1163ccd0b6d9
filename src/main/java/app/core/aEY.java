package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable within this package's chains: ˋ holds a value, ˏ(scheduler)
 * moves its delivery onto a scheduler directly.
 */
public class aEY<T> extends aCM<T> {

    private final ScalarSynchronousObservable<T> scalar;

    protected aEY(ScalarSynchronousObservable<T> scalar) {
        super(scalar::unsafeSubscribe);
        this.scalar = scalar;
    }

    public static <T> aEY<T> ˋ(T value) {
        return new aEY<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> ˏ(Scheduler scheduler) {
        OnSubscribe<T> onSubscribe = scalar.scalarScheduleOn(scheduler)::unsafeSubscribe;
        return aCM.ˏ(onSubscribe);
    }
}
