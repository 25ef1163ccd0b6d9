package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' TaskCompletionSource: completes its task once, with a result or a
 * failure; listeners are told then (at once if it is complete already).
 */
public class TaskCompletionSource<T> {
    private final Source<T> task = new Source<>();

    public Task<T> getTask() {
        return task;
    }

    /**
     * A second completion is ignored here; the library's setResult and setException throw on a
     * completed task.
     */
    public void setResult(T result) {
        task.complete(result, null);
    }

    /**
     * Null is accepted here, leaving the task successful with a null result; the library rejects
     * it.
     */
    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    public boolean trySetResult(T result) {
        return task.complete(result, null);
    }

    public boolean trySetException(Exception exception) {
        return task.complete(null, exception);
    }

    private static final class Source<T> extends Task<T> {
        private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
        private boolean complete;
        private T result;
        private Exception exception;

        boolean complete(T value, Exception failure) {
            List<OnCompleteListener<T>> told;
            synchronized (this) {
                if (complete) {
                    return false;
                }
                complete = true;
                result = value;
                exception = failure;
                told = new ArrayList<>(listeners);
                listeners.clear();
            }
            // Listeners run on the completing thread, unlike the library's default of the main
            // thread.
            for (OnCompleteListener<T> listener : told) {
                listener.onComplete(this);
            }
            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized T getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            boolean now;
            synchronized (this) {
                now = complete;
                if (!now) {
                    listeners.add(listener);
                }
            }
            if (now) {
                listener.onComplete(this);
            }
            return this;
        }

        @Override
        public <R> Task<R> continueWith(final Continuation<T, R> continuation) {
            final TaskCompletionSource<R> next = new TaskCompletionSource<>();
            addOnCompleteListener(new OnCompleteListener<T>() {
                @Override
                public void onComplete(Task<T> task) {
                    try {
                        next.setResult(continuation.then(task));
                    } catch (Exception e) {
                        next.setException(e);
                    }
                }
            });
            return next.getTask();
        }
    }
}
