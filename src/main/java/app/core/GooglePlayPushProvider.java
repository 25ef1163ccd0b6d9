/*
 * Push provider backed by Google Play services. Availability depends on the gcm flag and on Play
 * services status. The status message is the stored registration id, but only while it matches
 * this app version. Token fetching is handed to RegistrationIntentService. The constructor
 * subscribes SsoStateReceiver and AppStateReceiver10 to BroadcastHub, each holding this provider.
 */
package app.core;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.renviro.ontalk.application.OnTalk;

public final class GooglePlayPushProvider implements PushProvider {

    final TalkConfig appComponent;
    final Application application;

    // Starts the token registration when push over Google Play services is enabled
    static void registerIfEnabled(GooglePlayPushProvider provider) {
        // Does nothing unless gcm push is enabled and a non-empty senderId is configured. The id
        // travels as the EXTRA_SENDER_ID extra that RegistrationIntentService requires.
        if (provider.appComponent.config.push.gcmEnabled) {
            String senderId = provider.appComponent.config.push.senderId;
            if (!TextUtils.isEmpty(senderId)) {
                Intent intent = new Intent(provider.application, RegistrationIntentService.class);
                intent.putExtra("com.renviro.talk.extras.EXTRA_SENDER_ID", senderId);
                provider.application.startService(intent);
            }
        }
    }

    public GooglePlayPushProvider(OnTalk application, TalkConfig appComponent) {
        this.application = application;
        this.appComponent = appComponent;

        BroadcastHub.getInstance(application).register(
                new SsoStateReceiver(this),
                new IntentFilter("com.renviro.talk.action.SSO_STATE_CHANGED"));

        BroadcastHub.getInstance(application).register(
                new AppStateReceiver10(this),
                new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
    }

    @Override
    public final boolean isAvailable(android.app.Activity activity) {
        if (!appComponent.config.push.gcmEnabled) {
            return false;
        }

        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else if (api.isUserResolvableError(result)) {
            api.getErrorDialog(activity, result, 9000).show();
        }

        return false;
    }

    @Override
    public final String getPermission() {
        // Returns null, unlike the beacon provider, which names a permission.
        return null;
    }

    @Override
    public final String getStatusMessage(OnTalk onTalk) {
        if (!appComponent.config.push.gcmEnabled) {
            return "";
        }

        String registrationId = AppPrefs.getGcmRegistrationId((ContextWrapper) application);

        if (TextUtils.isEmpty(registrationId)) {
            return "";
        }

        // The registration id counts only if the saved version equals the current version code.
        // The Integer.MIN_VALUE default makes a never-saved version fail the check, and a saved 41
        // against a current 42 also returns "".
        int cachedVersion = AppPrefs.getIntPreference((ContextWrapper) application, R.string.prefs_app_version,
                Integer.MIN_VALUE);
        if (cachedVersion != DeviceUtils.getVersionCode(onTalk)) {
            return "";
        }

        return registrationId;
    }

    @Override
    public final retrofit2.Call<TokenHolder> register(NotificationApi notificationApi, String deviceId,
            String authToken) {
        // Same request shape as the beacon provider, but sent to the GCM credential call.
        return notificationApi.getGcmCredential(deviceId, "ontalk",
                new AuthToken(authToken));
    }
}
