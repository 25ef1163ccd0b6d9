/*
 * Starts the resolution intent and returns its result to the caller.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Stand-in for Play services' GoogleApiActivity: starts the resolution of a connection failure
 * and returns its result.
 */
public class GoogleApiActivity extends Activity {
    private static final String EXTRA_PENDING_INTENT = "pending_intent";
    private static final String EXTRA_FAILING_CLIENT_ID = "failing_client_id";
    private static final String EXTRA_NOTIFY_MANAGER = "notify_manager";

    /**
     * The intent that opens this activity for a resolution.
     */
    public static Intent zza(Context context, PendingIntent resolution, int failingClientId, boolean notifyManager) {
        Intent intent = new Intent(context, GoogleApiActivity.class);
        intent.putExtra(EXTRA_PENDING_INTENT, resolution);
        intent.putExtra(EXTRA_FAILING_CLIENT_ID, failingClientId);
        intent.putExtra(EXTRA_NOTIFY_MANAGER, notifyManager);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent resolution = getIntent().getParcelableExtra(EXTRA_PENDING_INTENT);
        if (savedInstanceState != null || resolution == null) {
            finish();
            return;
        }
        try {
            startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Client id and notify flag go unread; Play services reports the outcome to its API
        // manager.
        setResult(resultCode, data);
        finish();
    }
}
