package app.core;

import javax.inject.Provider;

/**
 * A javax.inject Provider that its callers read with ॱ().
 */
public interface kv<T> extends Provider<T> {

    default T ॱ() {
        return get();
    }
}
