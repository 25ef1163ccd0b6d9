package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for an internal Play services interface: told when a client connects (zzb with the
 * connection hint), is suspended (zzb with the cause) or fails (zzc).
 */
public interface zzbq {
    void zzb(int cause, boolean lost);

    void zzb(Bundle connectionHint);

    void zzc(ConnectionResult result);
}
