/*
 * Asks the VoIP service to query contacts for the manager's account, passing results to a
 * CallRefreshSubscriber. It does nothing when accountId is null or empty.
 */
package app.core;

import android.text.TextUtils;

final class RefreshStateRunnable implements Runnable {
    private CallStateManager manager;

    RefreshStateRunnable(CallStateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        CallStateManager callStateManager = this.manager;
        if (!TextUtils.isEmpty(callStateManager.accountId)) {
            callStateManager.voipService.queryContacts(callStateManager.accountId, false,
                    new CallStateManager.CallRefreshSubscriber(callStateManager));
        }

    }
}
