/*
 * Runnable that cancels the notification with id 4113 through NotificationManagerCompat, using the
 * context held by the service's NotificationHelper. It returns early only when a non-empty local
 * userId differs from the helper's currentUserId.
 */
package app.core;

import android.text.TextUtils;
import android.support.v4.app.NotificationManagerCompat;


final class ErrorNotifyTask implements Runnable {
    private PortalService service;

    ErrorNotifyTask(PortalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String userId = null;
        NotificationHelper notificationHelper = service.notificationHelper;
        String currentUserId = notificationHelper.currentUserId;
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, currentUserId)) {
            return;
        }
        NotificationManagerCompat.from(notificationHelper.talk).cancel(4113);
    }
}
