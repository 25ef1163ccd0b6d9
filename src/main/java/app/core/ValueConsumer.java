package app.core;

import rx.functions.Action1;

/**
 * A value callback under the name its implementers write (accept); passes into rx as an Action1.
 */
public interface ValueConsumer<T> extends Action1<T> {

    void accept(T value);

    @Override
    default void call(T value) {
        accept(value);
    }
}
