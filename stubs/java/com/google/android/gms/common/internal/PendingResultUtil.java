package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Play services' PendingResultUtil: turns results into values.
 */
public class PendingResultUtil {
    /**
     * Turns a result into a value.
     */
    public interface ResultConverter<R extends Result, T> {
        T convert(R result);
    }
}
