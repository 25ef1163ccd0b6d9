/*
 * Firebase messaging entry point that turns an incoming message into a string map for the chat
 * notifier. onCreate injects pushComponent and appComponent through the application's
 * configuration, so both are set only after onCreate. onMessageReceived drops everything while gcm
 * push is disabled. Otherwise it builds the data map once from the message bundle and hands it to
 * handlePushData.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.core.aoV;

public class PushMessageService extends FirebaseMessagingService {

    @aoV
    NotificationHelper pushComponent;

    @aoV
    TalkConfig appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context must implement DisplayInfoProvider, or this cast throws
        // ClassCastException.
        DisplayInfoProvider displayInfoProvider = (DisplayInfoProvider) getApplicationContext();
        displayInfoProvider.getConfiguration().injectPushMessageService(this);
    }

    @Override
    public final void onMessageReceived(RemoteMessageData remoteMessage) {

        if (!appComponent.config.push.gcmEnabled) {
            return;
        }

        if (remoteMessage.bundle.getString("google.message_id") == null) {
            remoteMessage.bundle.getString("message_id");
        }

        // All push data from this service goes to the chat notifier inside pushComponent.
        PushMessageHandler handler = pushComponent.chatNotifier;

        // Build the data map lazily from the string extras of the message
        if (remoteMessage.data == null) {
            // The map is stored on the message, so a later call with the same message reuses it
            // without rebuilding.
            remoteMessage.data = new ArrayMap<>();
            Bundle dataBundle = remoteMessage.bundle;
            for (String key : dataBundle.keySet()) {
                Object value = dataBundle.get(key);
                // Only String values are kept; other bundle values are skipped.
                if (!(value instanceof String)) continue;
                String stringValue = (String) value;
                // Transport keys are dropped: anything starting with "google." or "gcm.", plus
                // from, message_type and collapse_key. For example {gcm.n.e=1, from=x, k=v} leaves
                // {k=v}.
                if (key.startsWith("google.")
                        || key.startsWith("gcm.")
                        || key.equals("from")
                        || key.equals("message_type")
                        || key.equals("collapse_key")) {
                    continue;
                }
                remoteMessage.data.put(key, stringValue);
            }
        }

        handler.handlePushData(remoteMessage.data);
    }
}
