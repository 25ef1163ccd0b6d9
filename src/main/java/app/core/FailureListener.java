package app.core;

/**
 * Receives the value, the failure or the end of one background request.
 */
public interface FailureListener<T> {

    void onSuccess(T value);

    void onError(Throwable error);

    void onComplete();
}
