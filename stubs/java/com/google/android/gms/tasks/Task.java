package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task: a result to come, set by a TaskCompletionSource.
 */
public abstract class Task<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /**
     * The result; throws IllegalStateException before completion and a RuntimeExecutionException
     * wrapping the failure after an unsuccessful one.
     */
    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    public abstract <R> Task<R> continueWith(Continuation<T, R> continuation);
}
