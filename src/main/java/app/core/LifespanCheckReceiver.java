/*
 * Handles the DATA_LIFESPAN_CHECK broadcast fired by the repeating alarm that AppStateReceiver
 * schedules, by running the manager's data lifespan check.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Receiver for the data lifespan check broadcast.
 */
final class LifespanCheckReceiver extends BroadcastReceiver {

    private AppStateManager manager;

    LifespanCheckReceiver(AppStateManager manager) {
        this.manager = manager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which simply fails the match.
        if (TextUtils.equals("com.renviro.talk.action.DATA_LIFESPAN_CHECK", action)) {
            manager.checkDataLifespan();
        }
    }

}
