package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' PendingResult: a result still to come.
 */
public abstract class PendingResult<R extends Result> {
    /**
     * Told the status once the result is there.
     */
    public interface StatusListener {
        void onComplete(Status status);
    }

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public abstract void addStatusListener(StatusListener listener);
}
