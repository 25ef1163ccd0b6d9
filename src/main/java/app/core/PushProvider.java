/*
 * Common contract of BeaconPushProvider and GooglePlayPushProvider for availability, permission,
 * token status and server registration.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

public interface PushProvider {

    boolean isAvailable(android.app.Activity activity);
    String getPermission();
    String getStatusMessage(OnTalk onTalk);
    retrofit2.Call<TokenHolder> register(NotificationApi notificationApi, String userId, String jwt);
}
