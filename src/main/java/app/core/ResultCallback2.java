/*
 * A callback with separate success, error and completion methods, extending FailureListener.
 */
package app.core;

public interface ResultCallback2<T> extends FailureListener<T> {
    void onSuccess(T value);
    void onError(Throwable cause);
    void onComplete();
}
