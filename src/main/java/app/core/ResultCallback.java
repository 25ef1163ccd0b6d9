package app.core;

/**
 * Receives the value, the failure or the end of one background request: ResultCallback2 under
 * the name the media and message callbacks implement. An implementer writes the value handler
 * as onSuccess or as onResult, and the end as onComplete or as onCompletion.
 */
public interface ResultCallback<T> extends ResultCallback2<T> {

    @Override
    default void onSuccess(T value) {
        onResult(value);
    }

    default void onResult(T value) {
    }

    @Override
    default void onComplete() {
        onCompletion();
    }

    default void onCompletion() {
    }
}
