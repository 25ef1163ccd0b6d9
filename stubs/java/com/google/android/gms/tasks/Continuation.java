package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Continuation: makes the next result from a completed task.
 */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
