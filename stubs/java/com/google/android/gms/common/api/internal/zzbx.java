package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for an internal Play services class: a pending result that has already failed with a
 * status.
 */
public final class zzbx<R extends Result> extends BasePendingResult<R> {
    private final Status status;

    public zzbx(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
