package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for an internal Play services class: the pending results and tasks of an API client
 * that have not completed yet. zza and zzb give the two sets.
 */
public final class zzaa {
    private final Set<BasePendingResult<?>> pendingResults = Collections.synchronizedSet(new HashSet<BasePendingResult<?>>());
    private final Set<TaskCompletionSource<?>> pendingTasks = Collections.synchronizedSet(new HashSet<TaskCompletionSource<?>>());

    public static Set<BasePendingResult<?>> zza(zzaa owner) {
        return owner.pendingResults;
    }

    public static Set<TaskCompletionSource<?>> zzb(zzaa owner) {
        return owner.pendingTasks;
    }
}
