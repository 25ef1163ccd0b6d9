package com.google.android.gms.common.api.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Play services' GooglePlayServicesUpdatedReceiver: tells its callback when the
 * services package has been installed anew, then unregisters.
 */
public final class GooglePlayServicesUpdatedReceiver extends BroadcastReceiver {
    private Callback callback;
    private Context context;

    public GooglePlayServicesUpdatedReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data != null && "com.google.android.gms".equals(data.getSchemeSpecificPart()) && callback != null) {
            Callback current = callback;
            callback = null;
            current.zzv();
            try {
                context.getApplicationContext().unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // registered on another context
            }
        }
    }

    /**
     * Told once the services are updated.
     */
    public abstract static class Callback {
        public abstract void zzv();
    }
}
