package com.renviro.ontalk.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppComponentHost;

/**
 * Receives the storage card events; its fields are filled by the component.
 */
public class MicroSdEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ((AppComponentHost) context.getApplicationContext()).getComponent().inject(this);
    }
}
