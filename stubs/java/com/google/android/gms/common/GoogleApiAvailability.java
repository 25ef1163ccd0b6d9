/*
 * Reports the services as always available and shows plain alert dialogs for errors a user can
 * resolve.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;

import com.google.android.gms.common.api.internal.GooglePlayServicesUpdatedReceiver;
import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * Stand-in for Play services' GoogleApiAvailability. The stand-ins of the services the app uses
 * (com.google.android.gms and com.google.firebase under stubs/) are part of the app here, so the
 * services count as available; the dialogs for the errors a user can resolve (missing, outdated,
 * disabled services) are plain alert dialogs.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, unlike Play services, which checks the installed services and can
        // report them missing, outdated or disabled.
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return getErrorDialog(activity, errorCode, requestCode, null);
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        // requestCode is ignored and the OK button only dismisses, unlike Play services, whose
        // button starts the fix for that request code.
        return new AlertDialog.Builder(activity)
                .setMessage(errorMessage(errorCode))
                .setOnCancelListener(cancelListener)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public boolean showErrorDialogFragment(Activity activity, LifecycleFragment fragment, int errorCode, int requestCode,
                                           DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = getErrorDialog(activity, errorCode, requestCode, cancelListener);
        if (dialog == null) {
            return false;
        }
        dialog.show();
        return true;
    }

    public Dialog showUpdatingDialog(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Updating Google Play services")
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Calls the callback when the services package is replaced.
     */
    public GooglePlayServicesUpdatedReceiver registerCallbackOnUpdate(Context context, GooglePlayServicesUpdatedReceiver.Callback callback) {
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        GooglePlayServicesUpdatedReceiver receiver = new GooglePlayServicesUpdatedReceiver(callback);
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    private static String errorMessage(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return "This app needs Google Play services, which are missing from your phone.";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "This app won't run unless you update Google Play services.";
            default:
                return "This app won't work unless you enable Google Play services.";
        }
    }
}
