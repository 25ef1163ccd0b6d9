/*
 * Runs on the IntentService worker thread for each intent carrying a non-empty sender id. It looks
 * up the cached Firebase token record and calls instanceId.ˋ when the record is missing or stale.
 * If a token exists, it subscribes to DEFAULT_TOPICS and saves the token with the current version
 * code. REGISTER_GCM is broadcast only when a non-empty token differs from the one saved before,
 * and with no token the saved id is cleared.
 */
package app.core;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Handles GCM registration tokens retrieval and persistence.
 */
public class RegistrationIntentService extends IntentService {

    private static final String[] DEFAULT_TOPICS = {
            "global",
            "app_update",
            "server_status"
    };

    public RegistrationIntentService() {
        super("FCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Intents without the sender id extra, or with an empty one, are ignored.
        if (intent == null || !intent.hasExtra("com.renviro.talk.extras.EXTRA_SENDER_ID") ||
                TextUtils.isEmpty(intent.getStringExtra("com.renviro.talk.extras.EXTRA_SENDER_ID"))) {
            return;
        }

        String token = null;
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        instanceId.ˏ();
        TopicUtils.validateToken(instanceId.ʽ());
        FirebaseInstanceId.ˎ();
        TokenRecord record = FirebaseInstanceId.ˋ.ˋ(
                "",
                TopicUtils.toTopicKey(instanceId.ˏ),
                "*"
        );
        if (record != null) {
            String currentAppId = instanceId.ˊ.ˏ();
            // A record is stale once it is older than TokenRecord.MAX_AGE_MS, or when its app id
            // differs from the current one.
            boolean stale = System.currentTimeMillis() > (record.timestamp + TokenRecord.MAX_AGE_MS) || !currentAppId.equals(record.appId);
            if (stale) {
                instanceId.ˋ();
            }
        } else {
            instanceId.ˋ();
        }
        if (record != null) {
            token = record.token;
        }

        String previousToken = AppPrefs.getGcmRegistrationId(this);

        if (token != null) {
            TopicSubscriber topicSubscriber = TopicSubscriber.getInstance();
            for (String topic : DEFAULT_TOPICS) {
                String topicName = topic;
                // The "/topics/" prefix is 8 characters, so "/topics/global" becomes "global".
                if (topicName != null && topicName.startsWith("/topics/")) {
                    topicName = topicName.substring(8);
                }
                // A null or badly formed name throws IllegalArgumentException, which ends the call
                // before the token is saved.
                if (topicName == null || !TopicSubscriber.TOPIC_PATTERN.matcher(topicName).matches()) {
                    throw new IllegalArgumentException(new StringBuilder(String.valueOf(topicName).length() + 78).append("Invalid topic name: ").append(topicName).append(" does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}").toString());
                }
                // Each topic goes to instanceId.ˋ with an "S!" prefix, for example "S!global".
                topicSubscriber.instanceId.ˋ(new StringBuilder("S!").append(topicName).toString());
            }
            AppPrefs.setGcmRegistrationId(this, token);
            AppPrefs.setGcmAppVersion(this, DeviceUtils.getVersionCode(this));

            // previousToken was read before the save above, so this compares the old stored id
            // with the new token.
            if (!TextUtils.equals(previousToken, token)) {
                if (!TextUtils.isEmpty(token)) {
                    Intent registerIntent = new Intent("com.renviro.talk.action.REGISTER_GCM");
                    BroadcastHub.getInstance(this).send(registerIntent);
                }
            }
        } else {
            // With no token the stored id is cleared, but the version code is still recorded.
            AppPrefs.setGcmRegistrationId(this, null);
            AppPrefs.setGcmAppVersion(this, DeviceUtils.getVersionCode(this));

        }
    }
}
