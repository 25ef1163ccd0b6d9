/*
 * Wraps rx's toList operator: the returned subscriber collects every upstream item and, on
 * completion, emits them to the child as one List; u2cb.ॱ holds a shared instance typed for
 * Object.
 */
package app.core;

import java.util.List;

import rx.Observable.Operator;
import rx.Subscriber;
import rx.internal.operators.OperatorToObservableList;

/**
 * rx's toList operator; u2cb.ॱ is its one instance.
 */
public final class aEg<T> implements Operator<List<T>, T> {

    public static final class u2cb {
        public static final aEg<Object> ॱ = new aEg<>();
    }

    private final OperatorToObservableList<T> toList = OperatorToObservableList.instance();

    @Override
    public Subscriber<? super T> call(Subscriber<? super List<T>> child) {
        return toList.call(child);
    }
}
