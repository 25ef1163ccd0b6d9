package app.core;

/**
 * Told the result of a load; the loads it is used for report no completion of their own.
 */
public interface LoadCallback<T> extends ResultCallback2<T> {
    @Override
    default void onComplete() {
    }
}
