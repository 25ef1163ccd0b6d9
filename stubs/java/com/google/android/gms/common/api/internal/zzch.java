package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for an internal Play services class: one step of a chain of result transforms. Each
 * step has a lock (zzf), the next step (zzg), takes the pending result it waits on (zza with a
 * PendingResult) or a failure status (zza with a step and a status).
 */
public final class zzch {
    private final Object lock = new Object();
    private final zzch next;
    private PendingResult<?> pendingResult;
    private Status failure;

    public zzch(zzch next) {
        this.next = next;
    }

    public static Object zzf(zzch step) {
        return step.lock;
    }

    public static zzch zzg(zzch step) {
        return step.next;
    }

    /**
     * The step fails with the status.
     */
    public static void zza(zzch step, Status status) {
        if (step == null) {
            return;
        }
        synchronized (step.lock) {
            step.failure = status;
            step.pendingResult = null;
        }
    }

    /**
     * The step waits on this pending result.
     */
    public void zza(PendingResult<?> result) {
        synchronized (lock) {
            this.pendingResult = result;
            this.failure = null;
        }
    }

    public Status getFailure() {
        synchronized (lock) {
            return failure;
        }
    }

    public PendingResult<?> getPendingResult() {
        synchronized (lock) {
            return pendingResult;
        }
    }
}
