package app.core;

import rx.functions.Func1;

/**
 * A mapping function under the name its implementers write (ˏ); passes into rx as a Func1.
 */
public interface aDk<T, R> extends Func1<T, R> {

    R ˏ(T value);

    @Override
    default R call(T value) {
        return ˏ(value);
    }
}
