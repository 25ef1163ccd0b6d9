package com.google.android.gms.common.api.internal;

/**
 * Stand-in for an internal Play services interface: told when a pending result is done with.
 */
public interface zzcn {
    void zzc(BasePendingResult<?> result);
}
