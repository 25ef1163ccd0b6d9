/*
 * Wraps a ScalarSynchronousObservable that holds one value. All seven scheduling methods delegate
 * to the inherited ˏ(Scheduler), so they give the same result for the same scheduler.
 */
package app.core;

import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * rx's single-value Observable under the name some chains test for; it moves its delivery onto a
 * scheduler directly.
 */
public class ScheduledObservable<T> extends aEY<T> {

    protected ScheduledObservable(ScalarSynchronousObservable<T> scalar) {
        super(scalar);
    }

    public static <T> ScheduledObservable<T> of(T value) {
        // The value is captured here, when the stream is created, and not at subscription.
        return new ScheduledObservable<>(ScalarSynchronousObservable.create(value));
    }

    public final aCM<T> scheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    public final aCM<T> scalarScheduleOn(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    public final aCM<T> schedule(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    public final aCM<T> subscribeOnScalar(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    /**
     * Despite their names, observeOnScalar and onMainScheduler accept any scheduler and do exactly
     * what scheduleOn does.
     */
    public final aCM<T> observeOnScalar(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    public final aCM<T> onScheduler(Scheduler scheduler) {
        return ˏ(scheduler);
    }

    public final aCM<T> onMainScheduler(Scheduler scheduler) {
        return ˏ(scheduler);
    }
}
