package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Stand-in for an internal Play services class: the helper, living in an activity's lifecycle
 * fragment, that resolves connection failures. zza is told a failure that could not be resolved
 * (cancelling its dialog counts as one), zzt that the services were updated.
 */
public abstract class zzk implements DialogInterface.OnCancelListener {
    public static final int CANCELED = 13;

    public final LifecycleFragment mLifecycleFragment;
    public final GoogleApiAvailability zzdg;
    public volatile boolean mStarted;

    protected zzk(LifecycleFragment lifecycleFragment, GoogleApiAvailability availability) {
        this.mLifecycleFragment = lifecycleFragment;
        this.zzdg = availability;
    }

    public Activity getActivity() {
        return mLifecycleFragment.getLifecycleActivity();
    }

    public abstract void zza(ConnectionResult result, int failingClientId);

    public abstract void zzt();

    @Override
    public void onCancel(DialogInterface dialog) {
        zza(new ConnectionResult(CANCELED), -1);
    }
}
