package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable under the name some chains test for; it moves its delivery onto a
 * scheduler directly.
 */
public class SingleValueStream<T> extends aEY<T> {

    protected SingleValueStream(ScalarSynchronousObservable<T> scalar) {
        super(scalar);
    }

    public static <T> SingleValueStream<T> of(T value) {
        return new SingleValueStream<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> scheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    public final aCM<T> deliverOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }
}
