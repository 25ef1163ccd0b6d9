package app.core;

import rx.functions.Func1;

/**
 * A mapping function under the name its implementers write (apply); passes into rx as a Func1.
 */
public interface ValueMapper<T, R> extends Func1<T, R> {

    R apply(T value);

    @Override
    default R call(T value) {
        return apply(value);
    }
}
