package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Play services' ConnectionResult: the outcome of connecting to the services, an
 * error code and, for some errors, an intent that resolves them.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_UPDATING = 18;
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(SUCCESS);

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode != SUCCESS && resolution != null;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
