package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable under the name some chains test for; it moves its delivery onto a
 * scheduler directly.
 */
public class ScalarFlow<T> extends aEY<T> {

    protected ScalarFlow(ScalarSynchronousObservable<T> scalar) {
        super(scalar);
    }

    public static <T> ScalarFlow<T> of(T value) {
        return new ScalarFlow<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> scheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }
}
