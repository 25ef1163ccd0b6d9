/*
 * Hands every subscriber to RxJava's OperatorSubscribeOn, so the subscription to the source starts
 * on a worker of the scheduler.
 */
package app.core;

import rx.Observable.OnSubscribe;
import rx.Scheduler;
import rx.Subscriber;
import rx.internal.operators.OperatorSubscribeOn;

/**
 * Subscribes to the source on the scheduler (rx's subscribeOn).
 */
public final class SubscribeOnOperator<T> implements OnSubscribe<T> {

    private final OperatorSubscribeOn<T> subscribeOn;

    public SubscribeOnOperator(rx.Observable<T> source, Scheduler scheduler) {
        // The true flag sends requests made from other threads through that worker.
        subscribeOn = new OperatorSubscribeOn<>(source, scheduler, true);
    }

    @Override
    public void call(Subscriber<? super T> child) {
        subscribeOn.call(child);
    }
}
