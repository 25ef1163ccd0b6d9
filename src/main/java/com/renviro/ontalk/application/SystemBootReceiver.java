package com.renviro.ontalk.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppComponentHost;
import app.core.AccountManager;
import app.core.SyncOperations;

/**
 * Receives the boot broadcast; its account and sync fields are filled by the component.
 */
public class SystemBootReceiver extends BroadcastReceiver {
    public AccountManager account;
    public SyncOperations syncOperations;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((AppComponentHost) context.getApplicationContext()).getComponent().inject(this);
    }
}
