package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable under the name some chains test for; it moves its delivery onto a
 * scheduler directly.
 */
public class ScalarObservable<T> extends aEY<T> {

    protected ScalarObservable(ScalarSynchronousObservable<T> scalar) {
        super(scalar);
    }

    public static <T> ScalarObservable<T> of(T value) {
        return new ScalarObservable<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> scheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    public final aCM<T> scalarScheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }
}
