package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' RuntimeExecutionException: the failure of a task, from getResult.
 */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
