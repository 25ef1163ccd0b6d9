/*
 * Subscribing calls the operator to adapt the child, then subscribes that result to the parent,
 * through one OnSubscribeLift held in a final field.
 */
package app.core;

import rx.Observable.OnSubscribe;
import rx.Observable.Operator;
import rx.Subscriber;
import rx.internal.operators.OnSubscribeLift;

/**
 * Subscribes to the parent through the operator (rx's lift).
 */
public final class LiftedSubscribe<T, R> implements OnSubscribe<R> {

    private final OnSubscribeLift<T, R> lift;

    public LiftedSubscribe(OnSubscribe<T> parent, Operator<? extends R, ? super T> operator) {
        lift = new OnSubscribeLift<>(parent, operator);
    }

    @Override
    public void call(Subscriber<? super R> child) {
        // The same lift serves every child.
        lift.call(child);
    }
}
