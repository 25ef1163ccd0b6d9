package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for Play services' BasePendingResult: a pending result that is set once; the result
 * callback and status listeners are told then (at once if it is already set), and get() waits
 * for it. zzo() is the key this result is kept under by the one who made it.
 */
public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    private static int nextKey;

    private final CountDownLatch done = new CountDownLatch(1);
    private final List<StatusListener> listeners = new ArrayList<>();
    private final Integer key;
    private ResultCallback<? super R> callback;
    private R result;

    protected BasePendingResult() {
        synchronized (BasePendingResult.class) {
            key = nextKey++;
        }
    }

    public final Integer zzo() {
        return key;
    }

    public final void setResult(R result) {
        ResultCallback<? super R> target;
        List<StatusListener> told;
        synchronized (this) {
            if (this.result != null) {
                return;
            }
            this.result = result;
            target = callback;
            told = new ArrayList<>(listeners);
        }
        done.countDown();
        for (StatusListener listener : told) {
            listener.onComplete(result.getStatus());
        }
        if (target != null) {
            target.onResult(result);
        }
    }

    public final R get() throws InterruptedException {
        done.await();
        synchronized (this) {
            return result;
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        R ready;
        synchronized (this) {
            this.callback = callback;
            ready = result;
        }
        if (ready != null) {
            callback.onResult(ready);
        }
    }

    @Override
    public final void addStatusListener(StatusListener listener) {
        Status ready = null;
        synchronized (this) {
            if (result == null) {
                listeners.add(listener);
            } else {
                ready = result.getStatus();
            }
        }
        if (ready != null) {
            listener.onComplete(ready);
        }
    }
}
