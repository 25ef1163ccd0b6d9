package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable under the name some chains test for; it moves its delivery onto a
 * scheduler directly.
 */
public class ScalarSource<T> extends aEY<T> {

    protected ScalarSource(ScalarSynchronousObservable<T> scalar) {
        super(scalar);
    }

    public static <T> ScalarSource<T> of(T value) {
        return new ScalarSource<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> scheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }
}
