package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable under the name some chains test for; it moves its delivery onto a
 * scheduler directly.
 */
public class ScalarStream<T> extends aEY<T> {

    protected ScalarStream(ScalarSynchronousObservable<T> scalar) {
        super(scalar);
    }

    public static <T> ScalarStream<T> of(T value) {
        return new ScalarStream<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> scheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }
}
