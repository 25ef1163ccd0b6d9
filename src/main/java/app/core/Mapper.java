package app.core;

import rx.functions.Func1;

/**
 * A mapping function under the name its implementers write (map); passes into rx as a Func1.
 */
public interface Mapper<T, R> extends Func1<T, R> {

    R map(T value);

    @Override
    default R call(T value) {
        return map(value);
    }
}
