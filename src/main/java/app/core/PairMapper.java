package app.core;

import rx.functions.Func2;

/**
 * A two-argument function whose implementers write apply; passes into rx as a Func2.
 */
public interface PairMapper<T1, T2, R> extends Func2<T1, T2, R> {

    R apply(T1 first, T2 second);

    @Override
    default R call(T1 first, T2 second) {
        return apply(first, second);
    }
}
