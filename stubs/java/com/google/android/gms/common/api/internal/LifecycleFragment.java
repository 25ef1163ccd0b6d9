package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Play services' LifecycleFragment: the fragment through which a helper starts
 * activities for results.
 */
public interface LifecycleFragment {
    Activity getLifecycleActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
