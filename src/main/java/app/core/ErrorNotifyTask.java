package app.core;

import android.text.TextUtils;

import app.core.u433;

final class ErrorNotifyTask implements Runnable {
    private PortalService service;

    ErrorNotifyTask(PortalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // With userId null the check below never returns, so the call with 4113 always runs.
        String userId = null;
        NotificationHelper notificationHelper = service.notificationHelper;
        String currentUserId = notificationHelper.currentUserId;
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, currentUserId)) {
            return;
        }
        u433.ॱ(notificationHelper.talk).ˊ(4113);
    }
}
