package app.core;

import dagger.MembersInjector;

/**
 * A Dagger MembersInjector whose implementers write ˋ(instance).
 */
public interface anf<T> extends MembersInjector<T> {

    void ˋ(T instance);

    @Override
    default void injectMembers(T instance) {
        ˋ(instance);
    }
}
