package app.core;

import rx.Observable.Operator;
import rx.Scheduler;
import rx.Subscriber;
import rx.internal.operators.OperatorObserveOn;

/**
 * Delivers the items on the scheduler, holding up to bufferSize of them (rx's observeOn).
 */
public final class DeliveryOperator<T> implements Operator<T, T> {

    private final OperatorObserveOn<T> observeOn;

    public DeliveryOperator(Scheduler scheduler, int bufferSize) {
        observeOn = new OperatorObserveOn<>(scheduler, false, bufferSize);
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        return observeOn.call(child);
    }
}
