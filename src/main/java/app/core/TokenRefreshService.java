package app.core;

import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceIdService;

import app.core.aoV;

/**
 * A service which listens for changes to the GCM token.
 */
public class TokenRefreshService extends FirebaseInstanceIdService {

    @aoV
    TalkConfig appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires the application to implement DisplayInfoProvider. Injection has to
        // finish here because onTokenRefresh reads appComponent.
        DisplayInfoProvider application = (DisplayInfoProvider) getApplicationContext();
        application.getConfiguration().injectTokenRefreshService(this);
    }

    @Override
    public final void onTokenRefresh() {
        String senderId = appComponent.config.push.senderId;

        // Without a sender id, the stored registration is kept and no registration is started.
        if (!TextUtils.isEmpty(senderId)) {

            // Clear the current registration state, it's no longer valid
            AppPrefs.setGcmRegistrationId(this, null);

            try {
                // startService can throw IllegalStateException when starting a service is not
                // allowed at that moment. The refresh is then dropped.
                Intent intent = new Intent(this, RegistrationIntentService.class);
                intent.putExtra("com.renviro.talk.extras.EXTRA_SENDER_ID", senderId);
                this.startService(intent);
            } catch (IllegalStateException e) {
                // The service could not be started; nothing else to do
            }
        }
    }
}
