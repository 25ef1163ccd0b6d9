package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable under the name some chains test for; it moves its delivery onto a
 * scheduler directly.
 */
public class ScalarEventStream<T> extends aEY<T> {

    protected ScalarEventStream(ScalarSynchronousObservable<T> scalar) {
        super(scalar);
    }

    public static <T> ScalarEventStream<T> of(T value) {
        return new ScalarEventStream<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> scheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }
}
